package com.torlanix.data.model.theme;

/**
 * The shop's theme, read from the raw theme JSON (nothing of it is read yet).
 */
public class ShopTheme {
}
