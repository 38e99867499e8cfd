/*
 * Abstract subtype of BaseFragment that adds no members, so it cannot be instantiated itself.
 */
package com.miremex.base;

public abstract class BaseContentFragment extends BaseFragment {
}
