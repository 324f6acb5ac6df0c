/*
 * Declares an empty final class with no members.
 */
package com.heytap.nearx.uikit.widget.snackbar.container;

public final class ContainerPlaceholder {
}
