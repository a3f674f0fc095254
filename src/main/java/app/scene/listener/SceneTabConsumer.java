/*
 * Implements the Rx callbacks a SmartFragment subscribes with, each instance bound to one owner
 * and one kind for its lifetime. The tab branch looks up child fragments in R.id.container by a
 * tag equal to their class name, adds one only when none is found, and switches between them by
 * hiding and showing rather than replacing.
 */
package app.scene.listener;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.adapter.House;
import event.TabEvent;
import io.reactivex.rxjava3.functions.Consumer;
import com.fenmedex.neutral.R;

/**
 * The kind selects the handler. 0 forwards the tab event house to owner.family.z, 1 sets the
 * toolbar title from the House, and 2 sets the button text. Any other kind switches the content
 * fragment by tab.
 */
public final class SceneTabConsumer
        implements Consumer {

    public final int kind;
    public final SmartFragment owner;

    public SceneTabConsumer(SmartFragment act, int mode) {
        this.kind = mode;
        this.owner = act;
    }


    @Override
    public final void accept(Object t) {
        switch (kind) {
            case 0:
                TabEvent event = (TabEvent) t;
                owner.family.onNext(event.house);
                return;
            case 1:
                House house = (House) t;
                ((MaterialToolbar) owner.binding.f).setTitle(house.name);
                return;
            case 2:
                String name = (String) t;
                ((MaterialButton) owner.binding.c).setText(name);
                return;
            default:
                Integer tab = (Integer) t;

                SmartFragment fragment = owner;
                // Tab 0 selects OneTouchFragment and any other value IntelAutoFragment.
                Class name1 = tab == 0 ? OneTouchFragment.class : IntelAutoFragment.class;
                FragmentManager fm = fragment.getChildFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();
                // Every child is hidden first, so only the chosen one is visible after the commit.
                for (Fragment child : fm.getFragments()) {
                    transaction.hide(child);
                }
                Fragment existing = fm.findFragmentByTag(name1.getName());
                if (existing == null) {
                    transaction.add(R.id.container, name1, null, name1.getName());
                } else {
                    // Showing a hidden OneTouchFragment calls its onHiddenChanged(false), which
                    // reloads its list.
                    transaction.show(existing);
                }
                // commit schedules the transaction rather than running it at once.
                transaction.commit();
                return;
        }
    }

}
