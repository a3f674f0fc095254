/*
 * Holds a settings screen's two buttons, seven check boxes, one image button, a list view and a
 * toolbar in final fields, each set once by the constructor.
 */
package app.binding;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.material.appbar.MaterialToolbar;

public final class SettingsListBinding {

    public final ImageButton imageButton;

    public final CheckBox checkBox1;
    public final CheckBox checkBox2;
    public final CheckBox checkBox3;
    public final CheckBox checkBox4;
    public final CheckBox checkBox5;
    public final CheckBox checkBox6;
    public final CheckBox checkBox7;

    public final ListView listView;

    public final MaterialToolbar toolbar;

    public final Button firstButton;
    public final Button secondButton;

    /**
     * Parameter names do not match where the values go. The Button parameters imageButton and
     * imageButton1 become firstButton and secondButton, while the ImageButton parameter imageView
     * becomes the imageButton field. Callers must pass views by type and position, not by these
     * names.
     */
    public SettingsListBinding(LinearLayout rootView, Button imageButton, Button imageButton1,
                               CheckBox checkBox1, CheckBox checkBox2, CheckBox checkBox3,
                               CheckBox checkBox4, CheckBox checkBox5, CheckBox checkBox6, CheckBox checkBox7,
                               ImageButton imageView, ListView listView, MaterialToolbar toolbar, int variant) {
        this.imageButton = imageView;
        this.checkBox1 = checkBox1;
        this.checkBox2 = checkBox2;
        this.checkBox3 = checkBox3;
        this.checkBox4 = checkBox4;
        this.checkBox5 = checkBox5;
        this.checkBox6 = checkBox6;
        this.checkBox7 = checkBox7;
        this.listView = listView;
        this.toolbar = toolbar;
        this.firstButton = imageButton;
        this.secondButton = imageButton1;
    }
}
