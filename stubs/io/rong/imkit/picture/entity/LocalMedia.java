/* Stand-in for the IM SDK (io.rong, not served): a picked picture or video to send. */
package io.rong.imkit.picture.entity;

/**
 * Most fields have only setters in this stub, while the library's LocalMedia also has getters for
 * them, such as the MIME type, duration and size.
 */
public class LocalMedia {
    private String path;
    private String mimeType;
    private long duration;
    private long size;
    private int width;
    private int height;
    private int num;
    private int position;
    private int chooseModel;
    private boolean checked;
    private boolean original;

    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public void setMimeType(String mimeType) { this.mimeType = mimeType; }
    public void setDuration(long duration) { this.duration = duration; }
    public void setSize(long size) { this.size = size; }
    public void setWidth(int width) { this.width = width; }
    public void setHeight(int height) { this.height = height; }
    public void setNum(int num) { this.num = num; }
    public void setPosition(int position) { this.position = position; }
    public void setChooseModel(int chooseModel) { this.chooseModel = chooseModel; }
    public void setChecked(boolean checked) { this.checked = checked; }
    public boolean isOriginal() { return original; }
    public void setOriginal(boolean original) { this.original = original; }
}
