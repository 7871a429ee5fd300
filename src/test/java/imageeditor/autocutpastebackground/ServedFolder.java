package imageeditor.autocutpastebackground;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.function.Supplier;

import webservice.WebServiceStandIn;

/**
 * A folder served by the web service stand-in, with the app's request queue pointed at it.
 */
final class ServedFolder implements AutoCloseable {
    private final WebServiceStandIn server;

    /** Serves the JSON document (none when null) and the sample's icons. */
    ServedFolder(File folder, String json) throws Exception {
        if (json != null) {
            Files.write(new File(folder, "doc.json").toPath(), json.getBytes(StandardCharsets.UTF_8));
            for (String icon : new String[]{"self.png", "frames.png", "collage.png"}) {
                Files.copy(new File("stubs/sample", icon).toPath(), new File(folder, icon).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        this.server = new WebServiceStandIn(folder);
        System.setProperty(android.support.b.a.g.SERVER_PROPERTY, this.server.base());
    }

    @Override
    public void close() {
        this.server.stop();
        System.clearProperty(android.support.b.a.g.SERVER_PROPERTY);
    }

    /** Runs the main looper, and its clock, until the value is there, for up to five seconds; null if it never came. */
    static <T> T await(Supplier<T> value) throws InterruptedException {
        for (int waited = 0; waited < 5000; waited += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            T result = value.get();
            if (result != null && !Boolean.FALSE.equals(result)) {
                return result;
            }
            Thread.sleep(20);
        }
        return null;
    }
}
