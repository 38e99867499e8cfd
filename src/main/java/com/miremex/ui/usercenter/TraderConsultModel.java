/*
 * Subclasses TraderBean unchanged, giving the consultation list its own row type.
 */
package com.miremex.ui.usercenter;

import com.miremex.bean.buying.trader.TraderBean;

public class TraderConsultModel extends TraderBean{

}
