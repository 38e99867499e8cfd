package com.miremex.library.model;

import com.miremex.model.CategeryModel;

/**
 * A push tag a user can subscribe to: an entry of the push tag menu, read by the push tag adapter
 * as the category menu entry it is.
 */
public class PushTagModel extends CategeryModel {
}
