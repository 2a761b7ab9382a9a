// Writes aapt2's --stable-ids lines for the attr ids that a hand-kept R.java holds, so that the
// generated R gives those attrs the same ids. Run as a single-file program:
//   java StableIds.java <R.java> <package of the generated R> <ids file>
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StableIds {
    public static void main(String[] args) throws Exception {
        String r = Files.readString(Path.of(args[0]));
        Matcher attrClass = Pattern.compile("class attr\\b(.*?)\\bclass ", Pattern.DOTALL).matcher(r);
        if (!attrClass.find()) throw new IllegalArgumentException("no attr class in " + args[0]);
        Matcher id = Pattern.compile("int (\\w+) = (\\d+);").matcher(attrClass.group(1));
        StringBuilder ids = new StringBuilder();
        while (id.find()) {
            ids.append(String.format("%s:attr/%s = 0x%08x%n", args[1], id.group(1), Integer.parseInt(id.group(2))));
        }
        Files.writeString(Path.of(args[2]), ids);
    }
}
