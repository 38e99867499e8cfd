package com.miremex.library.model;

/**
 * Reply to a search count query (GetSearchCount); its callers read none of its values.
 */
public class SearchCountModel {
}
