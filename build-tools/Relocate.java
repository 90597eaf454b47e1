import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

/**
 * Build step (run by the pom in generate-sources): the mail code uses Apache HttpClient repackaged
 * under android.org.apache.http (Android's own old org.apache.http classes hide the served ones,
 * on a device as under Robolectric). This copies the served httpclient, httpcore and EWS jars
 * into target/classes with org/apache/http/ renamed to android/org/apache/http/.
 * usage: java -cp asm.jar:asm-commons.jar Relocate.java OUT_DIR JAR...
 */
public class Relocate {
    public static void main(String[] args) throws Exception {
        File out = new File(args[0]);
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                return name.startsWith("org/apache/http/") ? "android/" + name : name;
            }
        };
        for (int i = 1; i < args.length; i++) {
            try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[i]))) {
                for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                    String name = e.getName();
                    if (e.isDirectory() || name.startsWith("META-INF/")) {
                        continue;
                    }
                    byte[] bytes = in.readAllBytes();
                    if (name.endsWith(".class")) {
                        ClassWriter writer = new ClassWriter(0);
                        new ClassReader(bytes).accept(new ClassRemapper(writer, remapper), 0);
                        bytes = writer.toByteArray();
                        name = remapper.map(name.substring(0, name.length() - 6)) + ".class";
                    }
                    File f = new File(out, name);
                    f.getParentFile().mkdirs();
                    try (OutputStream o = new FileOutputStream(f)) {
                        o.write(bytes);
                    }
                }
            }
        }
    }
}
