/*
 * Holds two folder-name string constants, one plain and one ending in "Pdf".
 */
package com.TelbeZa.FootballLogoMaker;

public class Constants {

    public static final String savefoler = "FootballLogoMaker";

    public static final String savefolerPdf = "FootballLogoMakerPdf";

}
