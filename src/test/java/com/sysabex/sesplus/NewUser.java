package com.sysabex.sesplus;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.sysabex.sesplus.host.Host;

import stubserver.StubServer;

/** A new user registered through the app's own pages against the stand-in server. */
public final class NewUser {
    private NewUser() {
    }

    /** Registers the national number from the app's start; returns the screen the app lands on. */
    public static Activity register(Host host, StubServer server, String nationalNumber) throws Exception {
        host.launch();
        host.step("click onboarding_upcall20_btn");
        host.step("type estRegistrationEditText " + nationalNumber);
        host.step("click stvRegGetVerificationCodeBtn");
        // each page comes after the server's answer
        host.until(() -> assertNotNull(server.sentCodes.get("90" + nationalNumber)));
        on(host, "type estPasscode " + server.sentCodes.get("90" + nationalNumber));
        on(host, "click terms_and_condition_radiobutton_iv");
        host.step("click terms_and_condition_accept_btn_stv");
        on(host, "type activity_avatar_profile_name_name Ayse Yilmaz");
        host.step("click activity_avatar_profile_name_continue_btn");
        return host.until(() -> Host.view(host.top(), "activity_new_main_navigation"));
    }

    /** Carries out the step once the view it acts on is on the screen. */
    public static void on(Host host, String step) throws Exception {
        // the view is what a click names whole, or a typing step's first word
        String[] w = step.split(" ", 2);
        String view = w[0].equals("type") ? w[1].split(" ")[0] : w[1];
        host.until(() -> Host.view(host.top(), view));
        host.step(step);
    }

    /** On the photo chooser the app shows: a picture from the gallery, cropped as it is. */
    public static void choosePhoto(Host host) throws Exception {
        host.step("click text=Choose a photo");
        java.io.File png = java.io.File.createTempFile("picture", ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            android.graphics.Bitmap.createBitmap(64, 64, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        host.step("pick " + png);
        host.step("click avatar_cropper_ok_fab");
    }
}
