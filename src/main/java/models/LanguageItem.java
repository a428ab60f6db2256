package models;

/**
 * One entry of the language list: the name shown and the locale code stored when it is chosen.
 */
public class LanguageItem {
    public String name;
    public String code;

    public LanguageItem(String name, String code) {
        this.name = name;
        this.code = code;
    }
}
