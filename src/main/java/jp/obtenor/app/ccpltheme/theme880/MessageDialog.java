/*
 * Dialog fragment with no title and a transparent background whose message and up to three buttons
 * come from its argument bundle; an empty or missing string hides the matching view. newInstance
 * fills only the message and the right button and leaves center and left empty, so dialogs built
 * through it show one button. Every button that is shown only dismisses the dialog.
 */
package jp.obtenor.app.ccpltheme.theme880;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class MessageDialog extends DialogFragment {


	/**
	 * Reassigned each time onCreateDialog builds a new Dialog.
	 */
	protected Button positiveButton;
	protected Button neutralButton;
	protected Button negativeButton;


    public MessageDialog() {
        // Keeps this fragment instance across configuration changes instead of re-creating it.
        setRetainInstance(true);
    }

	/**
	 * Create the dialog
	 * message = REQUIRED
	 * btnRight = REQUIRED
	 * hasClose = OPTIONAL
	 */
	public static MessageDialog newInstance(String message, String btnRight, boolean hasClose){

		MessageDialog frag = new MessageDialog();
		Bundle args = new Bundle();
		args.putString("key_message", message);
		args.putString("key_button_right", btnRight);
		// Empty strings rather than absent keys; onCreateDialog treats both alike through
		// TextUtils.isEmpty and hides the center and left buttons.
		args.putString("key_button_center", "");
		args.putString("key_button_left", "");
		args.putBoolean("key_has_close_button", hasClose);
		frag.setArguments(args);
		return frag;
	}

    /**
     * Build the dialog and set any on click listeners
     */
    @Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Plain Dialog tied to the host activity; the dialog_error layout supplies the message and
        // button views.
        Dialog dialog = new Dialog(getActivity());

        // Remove the title bar
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);

        // Set layout
        dialog.setContentView(R.layout.dialog_error);

        // Make the window background transparent
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Get arguments
        Bundle args = getArguments();

        // Set message or hide it
        if(dialog.findViewById(R.id.tv_message) != null){

            TextView txtMessage = (TextView) dialog.findViewById(R.id.tv_message);

            // A null or empty message hides the text view with GONE, so it takes no space.
            if(!TextUtils.isEmpty(args.getString("key_message"))){

                txtMessage.setText(args.getString("key_message"));

            }else{

                txtMessage.setVisibility(View.GONE);
            }
        }

        // Set right button or hide it
        positiveButton = (Button) dialog.findViewById(R.id.btn_positive);
        if(TextUtils.isEmpty(args.getString("key_button_right"))){

            positiveButton.setVisibility(View.GONE);

        }else{

            positiveButton.setText(args.getString("key_button_right"));
            // Passing this fragment lets the listener call dismiss() on it.
            positiveButton.setOnClickListener(new DismissRightListener(this));
        }

        // Set center button or hide it
        neutralButton = (Button) dialog.findViewById(R.id.btn_neutral);
        if(TextUtils.isEmpty(args.getString("key_button_center"))){

            neutralButton.setVisibility(View.GONE);

            // Each optional button has a divider that is hidden or shown with it: line2 with the
            // center button and line1 with the left one.
            dialog.findViewById(R.id.line2).setVisibility(View.GONE);

        }else{

            neutralButton.setText(args.getString("key_button_center"));
            neutralButton.setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.line2).setVisibility(View.VISIBLE);
            neutralButton.setOnClickListener(new DismissCenterListener(this));
        }

        // Set left button or hide it
        negativeButton = (Button) dialog.findViewById(R.id.btn_negative);
        if(TextUtils.isEmpty(args.getString("key_button_left"))){

            negativeButton.setVisibility(View.GONE);

            dialog.findViewById(R.id.line1).setVisibility(View.GONE);

        }else{

            negativeButton.setText(args.getString("key_button_left"));
            negativeButton.setVisibility(View.VISIBLE);


            dialog.findViewById(R.id.line1).setVisibility(View.VISIBLE);
            negativeButton.setOnClickListener(new DismissLeftListener(this));
        }


        // Sizes the window after its content is set: 95 percent of the screen width, centered;
        // e.g. 1080 px gives (int)1026.0 = 1026 px.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        params.width = (int)(metrics.widthPixels * .95);
        params.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(params);

		return dialog;
	}
}
