package com.miremex.library.model;

/**
 * A push tag a user can subscribe to: an entry of the push tag menu.
 */
public class PushTagModel extends MenuModel {
}
