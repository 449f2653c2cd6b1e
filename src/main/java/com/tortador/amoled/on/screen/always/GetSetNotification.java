package com.tortador.amoled.on.screen.always;

/**
 * One notification entry: the posting package, the ticker text (name), the body text (title) and
 * the icon as PNG bytes.
 */
public class GetSetNotification {

    private String pakage;
    private String name;
    private String title;
    private byte[] imaBitmap;

    public String getPakage() {
        return pakage;
    }

    public void setPakage(String pakage) {
        this.pakage = pakage;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public byte[] getImaBitmap() {
        return imaBitmap;
    }

    public void setImaBitmap(byte[] imaBitmap) {
        this.imaBitmap = imaBitmap;
    }
}
