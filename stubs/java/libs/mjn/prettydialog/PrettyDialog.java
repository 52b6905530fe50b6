// Stand-in for PrettyDialog (libs.mjn.prettydialog, a UI library that is not served): a dialog
// showing an icon, a title, a message and the added buttons, each with its text and colours, built
// in code. A button runs its callback when clicked.
package libs.mjn.prettydialog;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;

/**
 * Only the title, message, icon and buttons can be set here; the library's PrettyDialog also has
 * calls such as setTitleColor, setMessageColor and setAnimationEnabled, which are absent from this
 * stub.
 */
public class PrettyDialog extends AppCompatDialog {

    private final ImageView ivIcon;
    private final TextView tvTitle;
    private final TextView tvMessage;
    private final LinearLayout llButtons;

    public PrettyDialog(Context context) {
        super(context);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = dp(24);
        root.setPadding(padding, padding, padding, padding);

        ivIcon = new ImageView(context);
        ivIcon.setVisibility(View.GONE);
        root.addView(ivIcon, new LinearLayout.LayoutParams(dp(64), dp(64)));

        tvTitle = addText(root, 18, Color.BLACK, dp(12));
        tvMessage = addText(root, 14, Color.DKGRAY, dp(8));

        llButtons = new LinearLayout(context);
        llButtons.setOrientation(LinearLayout.VERTICAL);
        root.addView(llButtons, matchWidth(dp(8)));

        setContentView(root);
    }

    public PrettyDialog setTitle(String title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public PrettyDialog setMessage(String message) {
        tvMessage.setText(message);
        tvMessage.setVisibility(View.VISIBLE);
        return this;
    }

    public PrettyDialog setIcon(int iconRes) {
        ivIcon.setImageResource(iconRes);
        ivIcon.setVisibility(View.VISIBLE);
        return this;
    }

    public PrettyDialog addButton(String text, int textColorRes, int backgroundColorRes, PrettyDialogCallback callback) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setTextColor(ContextCompat.getColor(getContext(), textColorRes));
        button.setBackgroundColor(ContextCompat.getColor(getContext(), backgroundColorRes));
        button.setOnClickListener(v -> callback.onClick());
        llButtons.addView(button, matchWidth(dp(8)));
        return this;
    }

    /** A centred text line, hidden until its setter gives it text. */
    private TextView addText(LinearLayout root, int sizeSp, int color, int topMargin) {
        TextView text = new TextView(getContext());
        text.setGravity(Gravity.CENTER);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        text.setTextColor(color);
        text.setVisibility(View.GONE);
        root.addView(text, matchWidth(topMargin));
        return text;
    }

    private LinearLayout.LayoutParams matchWidth(int topMargin) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = topMargin;
        return params;
    }

    private int dp(int value) {
        return Math.round(value * getContext().getResources().getDisplayMetrics().density);
    }
}
