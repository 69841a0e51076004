/*
 * Shows a privacy page in a WebView, with an up arrow that closes the screen and a menu entry that
 * reopens the consent choices. onCreate sets up the layout, the insets and the page, and
 * onCreateOptionsMenu supplies the menu item that onOptionsItemSelected handles.
 */
package com.Telsalor.ship;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.ump.UserMessagingPlatform;

import java.util.Objects;

public class InfoPage extends AppCompatActivity {


    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_page);

        // requireNonNull throws here if the activity's theme gives it no action bar, so this
        // screen needs a theme that has one.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        // لتعديل الـ padding بناءً على حالة الشريط العلوي

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.infoRootLayout), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            // Only top and bottom follow the system bars, while left and right padding are forced
            // to zero. Each insets pass replaces the earlier values instead of adding to them.
            v.setPadding(0, systemBars.top, 0, systemBars.bottom);
            return insets;
        });


        WebView webView=findViewById(R.id.privacy);
        webView.loadUrl("https://www.wallpaper-app.example/privacy/");
        webView.getSettings().setJavaScriptEnabled(true);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


    }

    @Override
    public boolean onSupportNavigateUp() {
        finish(); // Close the activity when the user clicks the back button
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if(item.getItemId()==R.id.ChangePolicyButton){
            // The form reports back through this callback. A null error means it closed normally,
            // so only real errors reach the toast.
            UserMessagingPlatform.showPrivacyOptionsForm(
                    InfoPage.this,
                    formError -> {
                        if (formError != null) {
                            Toast.makeText(InfoPage.this, formError.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
            return true;
        }else {
            // Any item other than the policy button falls through to the default handling.
            return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.privacy_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }
}
