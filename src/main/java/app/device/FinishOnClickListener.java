/*
 * Click handler for BindErrorDialog's two buttons. It finishes the dialog's host activity and,
 * depending on the action, tags the activity's intent first.
 */
package app.device;

import android.view.View;

public final class FinishOnClickListener implements View.OnClickListener {

    // 0: 取消, 其他: 绑定
    public final int action;
    public final BindErrorDialog fragment;

    public FinishOnClickListener(BindErrorDialog fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        BindErrorDialog fragment = this.fragment;
        // Any action other than 0 goes to default, so 1 and every other value bind.
        switch (action) {
            case 0:
                int mode = BindErrorDialog.DEFAULT_MODE;
                fragment.requireActivity().finish();
                return;
            default:
                int mode2 = BindErrorDialog.DEFAULT_MODE;
                // The extra goes on the activity's own intent before finish(), so code that reads
                // that intent afterwards sees opt=bind.
                fragment.requireActivity().getIntent().putExtra("opt", "bind");
                fragment.requireActivity().finish();
                return;
        }
    }
}
