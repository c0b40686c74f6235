/*
 * Shows a full-screen tutorial card. Its button, title, description and image come from the
 * launching Intent's extras, and it can paint a highlight of another view behind them. A caller
 * first passes that view to highlightView, which stores it through HighlightDrawable and sets
 * static flags. onCreate reads the flags, installs the highlight as the container's background and
 * clears the flag. Each missing extra falls back to "" or -1, and the matching element is left as
 * the layout defines it.
 */
package com.sysabex.sesplus.ui.inapptutorial;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysabex.sesplus.R;

import java.io.IOException;

import pl.droidsonroids.gif.GifImageView;

import unnamed.HighlightDrawable;

public class GenericInAppTutorial extends Activity implements View.OnClickListener {
    public Button actionButton;
    public GifImageView gifImage;
    public TextView titleText, descriptionText;
    public View overlayView;

    /**
     * Static, so the flag carries over from highlightView to the next onCreate, which resets it to
     * false after use.
     */
    public static boolean highlightActive;
    public static boolean highlightCircle = true;


    //this function should be called before the onCreate method
    public static void highlightView(View view, boolean circle) {
        // A null view turns the highlight off for the next launch. The view already stored in
        // HighlightDrawable is left as it was.
        if (view == null) {
            highlightActive = false;
            return;
        }
        HighlightDrawable.setHighlightedView(view);
        highlightActive = true;
        highlightCircle = circle;
    }

    public LinearLayout containerLayout;

    @Override
    public void onClick(View v) {
        // Finishes only when the button carries no text.
        if (actionButton.getText().toString().isEmpty())
            finish();


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.generic_inapp_tutorial);
        actionButton = findViewById(R.id.generic_inapp_btn);
        gifImage = findViewById(R.id.generic_inapp_gif);
        titleText = findViewById(R.id.generic_inapp_title);
        descriptionText = findViewById(R.id.generic_inapp_desc);
        overlayView = findViewById(R.id.generic_inapp_view);
        containerLayout = findViewById(R.id.generic_inapp_linear_layout);
        // Consuming the flag here makes the highlight one-shot: a later launch gets no highlight
        // background unless highlightView is called again.
        if (highlightActive) {

            HighlightDrawable highlightDrawable = new HighlightDrawable(containerLayout, highlightCircle);

            containerLayout.setBackground(highlightDrawable);
            highlightActive = false;
        }
        Intent intent = getIntent();

        if (intent != null) {
            // Falling back to an empty Bundle lets every lookup below return its default instead
            // of failing when no extras were sent.
            Bundle b = intent.getExtras() != null ? intent.getExtras() : new Bundle();

            String btnText = b.getString("ButtonText", "");
            String title = b.getString("Title", "");
            String desc = b.getString("Description", "");
            // -1 marks an int extra as absent. Margins and image sizes are in dp.
            int firstMargin = b.getInt("TopMargin", -1);
            int secondMargin = b.getInt("SecondMargin", -1);
            int thirdMargin = b.getInt("ThirdMargin", -1);
            int inAppGif = b.getInt("InAppGif", -1);
            int w = b.getInt("imgW", -1);
            int h = b.getInt("imgH", -1);
            boolean isGif = b.getBoolean("isGif", false);

            // With button text, only the button closes the screen. Without it, the whole container
            // becomes the tap target, so the card can still be dismissed.
            if (!btnText.isEmpty()) {
                actionButton.setText(btnText);
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            } else
                containerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

            if (!title.isEmpty()) {
                titleText.setText(title);
                titleText.setVisibility(View.VISIBLE);
            }

            if (!desc.isEmpty()) {
                descriptionText.setText(desc);
                descriptionText.setVisibility(View.VISIBLE);
            }

            if (inAppGif != -1) {
                try {
                    // Both sizes are converted up front, but each is applied only when its extra
                    // was given, so a missing width or height keeps the layout's value.
                    int _w = (int) dpToPx(w), _h = (int) dpToPx(h);
                    if (w != -1) gifImage.getLayoutParams().width = _w;
                    if (h != -1) gifImage.getLayoutParams().height = _h;
                    gifImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    gifImage.requestLayout();
                    if (isGif) {
                        pl.droidsonroids.gif.GifDrawable gifDrawable = new pl.droidsonroids.gif.GifDrawable(getResources(), inAppGif);
                        gifImage.setImageDrawable(gifDrawable);

                        gifImage.setVisibility(View.VISIBLE);
                    } else {
                        gifImage.setImageDrawable(getResources().getDrawable(inAppGif));
                        gifImage.setVisibility(View.VISIBLE);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
            // A margin is set only if its extra was given and its view is visible at this point,
            // for example after the title or image was set above. The cast requires the view's
            // parent to be a LinearLayout.
            if (firstMargin != -1 && gifImage.getVisibility() == View.VISIBLE) {
                LinearLayout.LayoutParams mlp = (LinearLayout.LayoutParams) gifImage.getLayoutParams();
                mlp.topMargin = (int) dpToPx(firstMargin);
                gifImage.setLayoutParams(mlp);
            }
            if (secondMargin != -1 && titleText.getVisibility() == View.VISIBLE) {
                LinearLayout.LayoutParams mlp = (LinearLayout.LayoutParams) titleText.getLayoutParams();
                mlp.topMargin = (int) dpToPx(secondMargin);
                titleText.setLayoutParams(mlp);
            }
            if (thirdMargin != -1 && descriptionText.getVisibility() == View.VISIBLE) {
                LinearLayout.LayoutParams mlp = (LinearLayout.LayoutParams) descriptionText.getLayoutParams();
                mlp.topMargin = (int) dpToPx(thirdMargin);
                descriptionText.setLayoutParams(mlp);
            }

        }


    }

    public final float dpToPx(int dp) {  // converts dp to pixels
        // Adding 0.5 makes the caller's int cast round to the nearest pixel. At density 1.5, 7 dp
        // gives 10.5 + 0.5 = 11.0, so 11 px. At density 2.0, 10 dp gives 20.5, which truncates to
        // 20.
        float px = dp * this.getResources().getDisplayMetrics().density + 0.5f;
        return px;
    }


    @Override
    public void onBackPressed() {
        finish();
    }
}
