// Stand-in for skin-support (skin.support:skin-support, not served by any registry): one user
// theme colour, a default colour string and optional colours for the selected, checked and
// focused states, turned into a ColorStateList for the views.
package skin.support.content.res;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class ColorState {
    private static final String SEPARATOR = "|";

    final String colorDefault;
    final String colorSelected;
    final String colorChecked;
    final String colorFocused;

    ColorState(String colorDefault, String colorSelected, String colorChecked, String colorFocused) {
        this.colorDefault = colorDefault;
        this.colorSelected = colorSelected;
        this.colorChecked = colorChecked;
        this.colorFocused = colorFocused;
    }

    public String getColorDefault() {
        return colorDefault;
    }

    /** State colours first (the first matching state wins), the default colour last. */
    ColorStateList toColorStateList() {
        List<int[]> states = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        add(states, colors, android.R.attr.state_selected, colorSelected);
        add(states, colors, android.R.attr.state_checked, colorChecked);
        add(states, colors, android.R.attr.state_focused, colorFocused);
        states.add(new int[0]);
        colors.add(Color.parseColor(colorDefault));
        int[] colorArray = new int[colors.size()];
        for (int i = 0; i < colorArray.length; i++) {
            colorArray[i] = colors.get(i);
        }
        return new ColorStateList(states.toArray(new int[0][]), colorArray);
    }

    private static void add(List<int[]> states, List<Integer> colors, int state, String color) {
        if (color != null) {
            states.add(new int[]{state});
            colors.add(Color.parseColor(color));
        }
    }

    String encode() {
        return colorDefault + SEPARATOR + colorSelected + SEPARATOR + colorChecked + SEPARATOR + colorFocused;
    }

    static ColorState decode(String text) {
        String[] parts = text.split("\\" + SEPARATOR, -1);
        if (parts.length != 4) {
            return null;
        }
        return new ColorState(orNull(parts[0]), orNull(parts[1]), orNull(parts[2]), orNull(parts[3]));
    }

    private static String orNull(String part) {
        return "null".equals(part) ? null : part;
    }

    /** Reads each colour as the current user theme has it, or from the resources. */
    public static class ColorBuilder {
        private String colorDefault;
        private String colorSelected;
        private String colorChecked;
        private String colorFocused;

        public ColorBuilder setColorDefault(Context context, int colorRes) {
            colorDefault = resolve(context, colorRes);
            return this;
        }

        public ColorBuilder setColorSelected(Context context, int colorRes) {
            colorSelected = resolve(context, colorRes);
            return this;
        }

        public ColorBuilder setColorChecked(Context context, int colorRes) {
            colorChecked = resolve(context, colorRes);
            return this;
        }

        public ColorBuilder setColorFocused(Context context, int colorRes) {
            colorFocused = resolve(context, colorRes);
            return this;
        }

        /** Without a default colour there is nothing to show in the plain state. */
        public ColorState build() {
            if (colorDefault == null) {
                throw new IllegalStateException("ColorState needs a default colour");
            }
            return new ColorState(colorDefault, colorSelected, colorChecked, colorFocused);
        }

        private static String resolve(Context context, int colorRes) {
            return String.format("#%08X", SkinCompatResources.getColor(context, colorRes));
        }
    }
}
