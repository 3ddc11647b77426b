/*
 * Reads the whole file named by the first argument, decodes its bytes and prints the resulting
 * text.
 */
import java.nio.file.Files;
import java.nio.file.Path;
import ru.dorranor.ref.quransomali.free.StringDecoder;

public class DecodeFile {
    public static void main(String[] args) throws Exception {
        System.out.println(new StringDecoder().decode(Files.readAllBytes(Path.of(args[0]))));
    }
}
