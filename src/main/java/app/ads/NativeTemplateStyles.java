package app.ads;

/** Styles handed to TemplateView.setStyles; the app uses the defaults, so it carries no settings. */
public class NativeTemplateStyles {
}
