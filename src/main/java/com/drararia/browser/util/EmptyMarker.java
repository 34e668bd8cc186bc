/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.drararia.browser.util;

class EmptyMarker {
}
