package esoteric.magic.ball.miboladecristal.hyperstamina;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start (outside the default test run: {@code mvn test -Dtest=Launch}). Starts the launcher
 * activity under Robolectric as the phone's launcher does, lets Splash's delay pass until
 * MainActivity shows, and saves a PNG of each screen under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch extends AppHost {

    @Test
    public void start() throws Exception {
        Activity splash = launch();
        save(splash, "splash");
        idle(5500);
        save(follow(splash, MainActivity.class), "main");
    }

    private static void save(Activity activity, String name) throws IOException, InterruptedException {
        // Lottie reads its animations off the main thread: give them a moment to arrive.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            idle(FRAME_MS);
        }
        View window = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        File file = new File("target/screens", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved: " + file.getAbsolutePath());
    }
}
