import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Build helper: Maven puts no AAR on a class path, so this extracts classes.jar and libs/*.jar of
 * each AAR into a class folder. Arguments come in pairs (AAR folder, class folder); an AAR already
 * unpacked by an earlier pair is skipped, so the test folder gets only the test-only AARs.
 */
public class UnpackAars {
    public static void main(String[] args) throws IOException {
        Set<String> done = new HashSet<>();
        for (int i = 0; i + 1 < args.length; i += 2) {
            Path out = Paths.get(args[i + 1]);
            try (var aars = Files.list(Paths.get(args[i]))) {
                for (Path aar : (Iterable<Path>) aars::iterator) {
                    if (done.add(aar.getFileName().toString())) unpack(aar, out);
                }
            }
        }
    }

    static void unpack(Path aar, Path out) throws IOException {
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry jar : zip.stream().toList()) {
                String name = jar.getName();
                if (!name.equals("classes.jar") && !(name.startsWith("libs/") && name.endsWith(".jar"))) continue;
                try (ZipInputStream in = new ZipInputStream(zip.getInputStream(jar))) {
                    for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                        String n = e.getName();
                        if (e.isDirectory() || n.startsWith("META-INF/") && (n.endsWith("MANIFEST.MF")
                                || n.endsWith(".SF") || n.endsWith(".RSA") || n.endsWith(".DSA"))) continue;
                        Path target = out.resolve(n);
                        Files.createDirectories(target.getParent());
                        Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
    }
}
