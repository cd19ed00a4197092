/*
 * Declares a single layout mode, NONE, for applyLayout.
 */
package com.pelreza.guideroblox;

/**
 * How LifecycleHooks.applyLayout arranges a page's content layout.
 */
public enum LayoutMode {
    NONE
}
