/*
 * Declares an empty final class with no fields or methods.
 */
package com.TelbeZa.FootballLogoMaker;

public final class MainActivity$$ExternalSyntheticApiModelOutline0 {
}
