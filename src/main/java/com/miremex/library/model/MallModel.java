/*
 * Plain bean for one mall: URL, MallName, EngMallName, MallLetter and nation. The no-argument
 * constructor serves parsers that fill it through setters; the five-argument one builds it
 * directly.
 */
package com.miremex.library.model;

/**
 * A mall of the mall list.
 */
public class MallModel {

    private String MallUrl;

    private String MallName;

    private String EngMallName;

    private String MallLetter;

    private String MallNation;

    public MallModel() {
    }

    /**
     * Arguments come in the order url, name, English name, letter, nation. All are Strings, so
     * swapping two still compiles.
     */
    public MallModel(String mallUrl, String mallName, String engMallName, String mallLetter, String mallNation) {
        MallUrl = mallUrl;
        MallName = mallName;
        EngMallName = engMallName;
        MallLetter = mallLetter;
        MallNation = mallNation;
    }

    public String getMallUrl() {
        return MallUrl;
    }

    public void setMallUrl(String mallUrl) {
        MallUrl = mallUrl;
    }

    public String getMallName() {
        return MallName;
    }

    public void setMallName(String mallName) {
        MallName = mallName;
    }

    public String getEngMallName() {
        return EngMallName;
    }

    public void setEngMallName(String engMallName) {
        EngMallName = engMallName;
    }

    public String getMallLetter() {
        return MallLetter;
    }

    public void setMallLetter(String mallLetter) {
        MallLetter = mallLetter;
    }

    public String getMallNation() {
        return MallNation;
    }

    public void setMallNation(String mallNation) {
        MallNation = mallNation;
    }
}
