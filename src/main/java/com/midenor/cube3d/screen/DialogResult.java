/*
 * Answer values that ConfirmDialog.result compares by identity.
 */
package com.midenor.cube3d.screen;

/**
 * The answers of the confirm dialog.
 */
enum DialogResult {
    YES, NO;
}
