/*
 * Adds nothing to PushTagModel and only gives the tag grid its own element type for JSON parsing.
 */
package com.miremex.ui.usercenter;

import com.miremex.library.model.PushTagModel;

public class PushSubModel extends PushTagModel{
	
}
