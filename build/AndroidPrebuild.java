/*
 * Prepares an Android app's sources and resources for a plain JVM build whose tests run under
 * Robolectric. main reads the paths and explodes each listed AAR into out/aar. When the AAR list
 * changes, it copies the AARs' classes into class folders and into jars for kotlinc. It then links
 * the chosen sources, merges the manifests and runs aapt, whose R.txt feeds the per-library R
 * classes. All methods share base and out, which main sets first; mergeManifests must run before
 * aapt, because aapt reads the manifest that mergeManifests writes.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * Build step run by Maven (generate-sources) with the JDK alone: explodes the AAR dependencies, puts their classes on
 * the class path, merges the AARs' manifests into the app's, runs Debian's aapt (v1) over the app's resources and the
 * AARs' ones, writes the R classes, and tells Robolectric where the manifest and the resources are.
 * Arguments: basedir, build dir, framework-res.apk, android-all jar, main AARs, test AARs (path lists).
 */
public class AndroidPrebuild {
    /**
     * Fills ${applicationId} in library manifests, names Robolectric's custom package, and is one
     * of the packages whose R libraryRClasses leaves to aapt.
     */
    static final String APP_PACKAGE = "com.fiboda.app";
    /** Packages of the project that read the app's resources through an R of their own name. */
    static final String OWN_R_PACKAGES = "zulu.trade.app:zulu.trade.charts:zulu.trade.uielements:zulu.trade.infoscreen:com.weldaza.sdk";
    /** Source folders left out of the build (see README). */
    static final List<String> EXCLUDED_SOURCES = List.of("com/weldaza");
    /** The source folders the build compiles, when it is not all of src/main/java (property android.sources). */
    static final List<String> INCLUDED_SOURCES = Arrays.stream(System.getProperty("android.sources", "").split(","))
            .map(String::trim).filter(s -> !s.isEmpty()).toList();

    /**
     * Set at the start of main; every other method resolves its inputs and outputs against these,
     * so main must set them first.
     */
    static Path base, out;

    /**
     * Arguments 4 and 5 are optional; a missing list becomes an empty one.
     */
    public static void main(String[] a) throws Exception {
        base = Paths.get(a[0]).toAbsolutePath();
        out = Paths.get(a[1]).toAbsolutePath();
        String frameworkRes = a[2];
        Path androidAll = Paths.get(a[3]);
        List<Path> mainAars = paths(a.length > 4 ? a[4] : "");
        List<Path> testAars = paths(a.length > 5 ? a[5] : "");
        // An AAR on both lists stays only with the main ones, so it is exploded and copied once.
        testAars.removeAll(mainAars);

        List<Path> mainDirs = new ArrayList<>();
        for (Path aar : mainAars) mainDirs.add(explode(aar));
        List<Path> testDirs = new ArrayList<>();
        for (Path aar : testAars) testDirs.add(explode(aar));

        Path classes = out.resolve("classes"), testClasses = out.resolve("test-classes");
        Path kotlinc = Files.createDirectories(out.resolve("kotlinc"));
        // The stamp text is the main AAR paths joined by the path separator, a bar, then the test
        // list's toString, e.g. "a.aar:b.aar|[c.aar]".
        String aarStamp = String.join(File.pathSeparator, mainAars.stream().map(Path::toString).toList()) + "|" + testAars;
        // The class copy is redone when the AAR set changes or classes/androidx is gone; the stamp
        // is written last, so a failed copy is retried on the next run.
        if (!stampMatches(kotlinc.resolve("aars.stamp"), aarStamp) || !Files.exists(classes.resolve("androidx"))) {
            copyClasses(mainDirs, classes, kotlinc.resolve("aar-classes.jar"));
            copyClasses(testDirs, testClasses, kotlinc.resolve("aar-test-classes.jar"));
            writeJar(androidAll, kotlinc.resolve("android-all.jar"));
            Files.writeString(kotlinc.resolve("aars.stamp"), aarStamp);
        }
        // Rebuilt from scratch on every run, with no stamp.
        sourceFarm(base.resolve("src/main/java"), out.resolve("main-sources"), "");
        mergeManifests(mainDirs);
        // aapt reads the out/AndroidManifest.xml that mergeManifests has just written, so this
        // order is required.
        aapt(frameworkRes, mainDirs);
        Path testConfig = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(testConfig.getParent());
        // Robolectric reads this file from the test class path to find the merged manifest, the
        // packaged resources and the R package.
        Files.writeString(testConfig, "android_merged_manifest=" + out.resolve("AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + out.resolve("resources.ap_") + "\nandroid_custom_package=" + APP_PACKAGE + "\n");
    }

    /**
     * ANDROID_NS qualifies the android:name lookups; TOOLS_NS marks the tools: attributes, which
     * are read for node="remove" and stripped before writing.
     */
    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android", TOOLS_NS = "http://schemas.android.com/tools";

    /**
     * The manifest merger's part that matters here: the components, meta-data and permissions the AARs declare join
     * the app's manifest (as the Android build does), with ${applicationId} filled in; an app entry marked
     * tools:node="remove" keeps the library's entry of that name out. Written to the build dir as AndroidManifest.xml.
     */
    static void mergeManifests(List<Path> aarDirs) throws Exception {
        // Namespace awareness is what lets getAttributeNS match android: and tools: attributes.
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Document app = f.newDocumentBuilder().parse(base.resolve("src/main/AndroidManifest.xml").toFile());
        Element manifest = app.getDocumentElement(), application = (Element) manifest.getElementsByTagName("application").item(0);
        Set<String> removed = new HashSet<>();
        Map<String, Element> named = new HashMap<>();
        // children returns a separate list, so removing an element from the DOM inside this loop
        // does not disturb the walk. Keys are the tag plus android:name, e.g. "activity
        // .MainActivity"; an absent attribute reads as an empty string.
        for (Element e : children(application)) {
            String name = e.getAttributeNS(ANDROID_NS, "name");
            if ("remove".equals(e.getAttributeNS(TOOLS_NS, "node"))) { removed.add(name); application.removeChild(e); }
            else named.put(e.getTagName() + " " + name, e);
        }
        Set<String> permissions = new HashSet<>();
        // Collects the permissions the app already asks for, so libraries add only new ones.
        for (Element e : children(manifest)) if (e.getTagName().equals("uses-permission")) permissions.add(e.getAttributeNS(ANDROID_NS, "name"));
        for (Path d : aarDirs) {
            Path m = d.resolve("AndroidManifest.xml");
            if (!Files.exists(m)) continue;
            // The placeholder is replaced in the raw text before parsing, so it is filled in
            // attribute values and in element text alike.
            String text = Files.readString(m).replace("${applicationId}", APP_PACKAGE);
            Element lib = f.newDocumentBuilder().parse(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
            // Set.add returns false for a duplicate, so each permission enters once across the app
            // and all AARs; new ones go just before <application>.
            for (Element e : children(lib))
                if (e.getTagName().equals("uses-permission") && permissions.add(e.getAttributeNS(ANDROID_NS, "name")))
                    manifest.insertBefore(app.importNode(e, true), application);
            NodeList apps = lib.getElementsByTagName("application");
            // A library manifest without <application> adds only permissions.
            if (apps.getLength() == 0) continue;
            for (Element e : children((Element) apps.item(0))) {
                String name = e.getAttributeNS(ANDROID_NS, "name");
                // Skips any library entry whose android:name the app marked for removal, whatever
                // its tag.
                if (removed.contains(name)) continue;
                Element ours = named.get(e.getTagName() + " " + name);
                // On first sighting the library entry is copied in and indexed, so a later AAR
                // with the same tag and name merges into this copy.
                if (ours == null) {
                    Element copy = (Element) app.importNode(e, true);
                    application.appendChild(copy);
                    named.put(e.getTagName() + " " + name, copy);
                } else {
                    // For an existing entry, only child elements whose tag and android:name pair
                    // is new are added. An intent-filter has no android:name, so once ours has
                    // one, no library intent-filter is added.
                    for (Element child : children(e))
                        if (children(ours).stream().noneMatch(c -> c.getTagName().equals(child.getTagName())
                                && c.getAttributeNS(ANDROID_NS, "name").equals(child.getAttributeNS(ANDROID_NS, "name"))))
                            ours.appendChild(app.importNode(child, true));
                }
            }
        }
        // Removes tools attributes and the tools namespace declaration from the whole tree before
        // writing.
        stripTools(manifest);
        var t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.INDENT, "yes");
        t.transform(new DOMSource(app), new StreamResult(out.resolve("AndroidManifest.xml").toFile()));
    }

    static List<Element> children(Element parent) {
        List<Element> r = new ArrayList<>();
        // Keeps element children only; text, comment and whitespace nodes are skipped.
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element e) r.add(e);
        return r;
    }

    static void stripTools(Element e) {
        NamedNodeMap attrs = e.getAttributes();
        // Walks backwards because the attribute map is live and shrinks as attributes are removed.
        // The value test catches the xmlns:tools declaration itself.
        for (int i = attrs.getLength() - 1; i >= 0; i--) {
            Attr a = (Attr) attrs.item(i);
            if (TOOLS_NS.equals(a.getNamespaceURI()) || TOOLS_NS.equals(a.getValue())) e.removeAttributeNode(a);
        }
        for (Element c : children(e)) stripTools(c);
    }

    static List<Path> paths(String list) {
        List<Path> r = new ArrayList<>();
        // Keeps only entries ending in .aar; blanks and jars drop out, e.g. "x.aar:y.jar:" gives
        // [x.aar].
        for (String s : list.split(File.pathSeparator)) if (!s.isBlank() && s.endsWith(".aar")) r.add(Paths.get(s));
        return r;
    }

    static Path explode(Path aar) throws IOException {
        // The output dir is named after the file name alone, e.g. foo.aar becomes out/aar/foo.
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = out.resolve("aar").resolve(name);
        // The .done marker is written only after every entry is out, so an interrupted extraction
        // is redone from the start.
        if (Files.exists(dir.resolve(".done"))) return dir;
        try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(aar))) {
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                if (e.isDirectory()) continue;
                Path f = dir.resolve(e.getName()).normalize();
                // Entries whose normalized path leaves dir, e.g. "../x", are skipped.
                if (!f.startsWith(dir)) continue;
                Files.createDirectories(f.getParent());
                byte[] data = zin.readAllBytes();
                // Patches only XML directly under a res/values* folder, e.g.
                // res/values-v21/styles.xml, not res/layout/a.xml.
                if (e.getName().matches("res/values[^/]*/[^/]*\\.xml")) data = fixForAapt1(data);
                Files.write(f, data);
            }
        }
        // Created even when the AAR holds no files, so the marker below has a parent.
        Files.createDirectories(dir);
        Files.writeString(dir.resolve(".done"), "");
        return dir;
    }

    /** aapt v1 refuses a format on framework attrs inside declare-styleable (aapt2-era AARs have them). */
    static byte[] fixForAapt1(byte[] data) {
        String s = new String(data, StandardCharsets.UTF_8);
        // The two patterns cover both attribute orders on an android: attr: <attr format="color"
        // name="android:textColor" and <attr name="android:textColor" format="color" both become
        // <attr name="android:textColor". Attrs outside the android: prefix keep their format.
        String t = s.replaceAll("(<attr\\s+)format=\"[^\"]*\"\\s+(name=\"android:[^\"]*\")", "$1$2")
                    .replaceAll("(<attr\\s+name=\"android:[^\"]*\")\\s+format=\"[^\"]*\"", "$1");
        // Returns the input array when nothing changed, so untouched files are written byte for
        // byte.
        return t.equals(s) ? data : t.getBytes(StandardCharsets.UTF_8);
    }

    /** Unpacks the AARs' jars into a class folder, and one jar of them for kotlinc (which reads nested classes only from jars). */
    static void copyClasses(List<Path> dirs, Path classDir, Path jar) throws IOException {
        Files.createDirectories(classDir);
        // Holds the entry names already copied. The first jar holding a name wins, taken in dir
        // order, with classes.jar before the libs jars.
        Set<String> seen = new HashSet<>();
        try (ZipOutputStream zout = new ZipOutputStream(Files.newOutputStream(jar))) {
            for (Path dir : dirs) {
                List<Path> jars = new ArrayList<>();
                if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
                if (Files.isDirectory(dir.resolve("libs")))
                    try (Stream<Path> s = Files.list(dir.resolve("libs"))) { s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add); }
                for (Path j : jars) {
                    try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(j))) {
                        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                            // Duplicates are skipped before their bytes are read; getNextEntry
                            // moves past them anyway.
                            if (e.isDirectory() || !seen.add(e.getName())) continue;
                            byte[] data = zin.readAllBytes();
                            // Only .class files go to the folder, while the jar gets every entry,
                            // resources included.
                            if (e.getName().endsWith(".class")) {
                                Path f = classDir.resolve(e.getName());
                                Files.createDirectories(f.getParent());
                                Files.write(f, data);
                            }
                            // Leaves out of the jar any .kotlin_module file whose metadata
                            // readableMetadata rejects.
                            if (e.getName().endsWith(".kotlin_module") && !readableMetadata(data)) continue;
                            zout.putNextEntry(new ZipEntry(e.getName()));
                            zout.write(data);
                            zout.closeEntry();
                        }
                    }
                }
            }
        }
    }

    /** Kotlin 1.7 reads module metadata up to 1.8. */
    static boolean readableMetadata(byte[] m) {
        // A file shorter than 12 bytes, or whose first int is below 2, is let through. All ints
        // are read big-endian.
        if (m.length < 12) return true;
        int n = ((m[0] & 0xff) << 24) | ((m[1] & 0xff) << 16) | ((m[2] & 0xff) << 8) | (m[3] & 0xff);
        if (n < 2) return true;
        int major = ((m[4] & 0xff) << 24) | ((m[5] & 0xff) << 16) | ((m[6] & 0xff) << 8) | (m[7] & 0xff);
        int minor = ((m[8] & 0xff) << 24) | ((m[9] & 0xff) << 16) | ((m[10] & 0xff) << 8) | (m[11] & 0xff);
        // Example: the bytes 00 00 00 03, 00 00 00 01, 00 00 00 09 give n 3, major 1 and minor 9,
        // so false. Minor 8 or major 0 gives true, and major 2 gives false.
        return major < 1 || (major == 1 && minor <= 8);
    }

    /** android-all for kotlinc, without its Kotlin 1.9 module files. */
    static void writeJar(Path from, Path to) throws IOException {
        try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(from));
             ZipOutputStream zout = new ZipOutputStream(Files.newOutputStream(to))) {
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                // Drops directory entries and every .kotlin_module entry; the others are streamed
                // across with their content unchanged.
                if (e.isDirectory() || e.getName().endsWith(".kotlin_module")) continue;
                zout.putNextEntry(new ZipEntry(e.getName()));
                zin.transferTo(zout);
                zout.closeEntry();
            }
        }
    }

    /** The compiled view of src/main/java: links to the included folders but the excluded ones. */
    static void sourceFarm(Path src, Path dst, String rel) throws IOException {
        // Only the outermost call clears dst, so links left by an earlier run with other settings
        // go away. INCLUDED_SOURCES is the comma-separated android.sources property, trimmed and
        // with empties dropped; when it is empty, every entry counts as included.
        if (rel.isEmpty() && Files.exists(dst)) deleteTree(dst);
        Files.createDirectories(dst);
        try (Stream<Path> s = Files.list(src)) {
            for (Path child : s.sorted().toList()) {
                String r = rel.isEmpty() ? child.getFileName().toString() : rel + "/" + child.getFileName();
                // r is the slash-separated path under src, e.g. "com/a/b". It is included when it
                // equals an included entry or lies under one.
                boolean included = INCLUDED_SOURCES.isEmpty() || INCLUDED_SOURCES.stream().anyMatch(x -> r.equals(x) || r.startsWith(x + "/"));
                // Exclusion matches whole relative paths only, so an excluded folder is never
                // entered.
                if (EXCLUDED_SOURCES.contains(r)) continue;
                // A folder becomes a real dir and is walked when an excluded path lies inside it,
                // or when it is not itself included but an included path lies inside it. Otherwise
                // an included child is linked whole. Example with android.sources=com/a/b: "com"
                // and "com/a" are walked, "com/a/b" is linked, and "com/x" is skipped.
                if (Files.isDirectory(child) && (EXCLUDED_SOURCES.stream().anyMatch(x -> x.startsWith(r + "/"))
                        || !included && INCLUDED_SOURCES.stream().anyMatch(x -> x.startsWith(r + "/"))))
                    sourceFarm(child, dst.resolve(child.getFileName()), r);
                else if (included) Files.createSymbolicLink(dst.resolve(child.getFileName()), child);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        // NOFOLLOW_LINKS makes a linked folder count as a file, so only the link is deleted and
        // the sources it points at stay.
        if (Files.isDirectory(p, LinkOption.NOFOLLOW_LINKS))
            try (Stream<Path> s = Files.list(p)) { for (Path c : s.toList()) deleteTree(c); }
        Files.delete(p);
    }

    static boolean stampMatches(Path stamp, String value) throws IOException {
        // A missing stamp never matches, which forces the first run.
        return Files.exists(stamp) && Files.readString(stamp).equals(value);
    }

    static void aapt(String frameworkRes, List<Path> aarDirs) throws Exception {
        Path res = base.resolve("src/main/res"), assets = base.resolve("src/main/assets"), manifest = out.resolve("AndroidManifest.xml");
        Path gen = out.resolve("generated-sources/r");
        // The state holds the AAR dirs and, for each file under res, under assets and in the
        // merged manifest, its path plus either its size and modified time or, for the manifest,
        // its full text. Sorting keeps the digest stable from run to run.
        StringBuilder state = new StringBuilder(aarDirs.toString());
        for (Path p : List.of(res, assets, manifest))
            if (Files.exists(p)) try (Stream<Path> s = Files.walk(p)) {
                for (Path f : s.filter(Files::isRegularFile).sorted().toList())
                    state.append(f).append(f.equals(manifest) ? Files.readString(f) : Files.size(f) + " " + Files.getLastModifiedTime(f));
            }
        Path backendDir = backendSettings(res);
        // The overlay's text joins the state, so changing a backend port reruns aapt.
        if (backendDir != null) state.append(Files.readString(backendDir.resolve("values/backend.xml")));
        String extraRes = System.getProperty("android.extraRes", "");
        // With extra resources the clock enters the digest, so it never matches and aapt runs
        // every time.
        if (!extraRes.isBlank()) state.append(extraRes).append(System.nanoTime());
        String digest = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(state.toString().getBytes(StandardCharsets.UTF_8)));
        Path stamp = out.resolve("aapt.stamp");
        // aapt is skipped only when there are no extra resources, the digest matches and
        // resources.ap_ still exists.
        if (System.getProperty("android.extraRes", "").isBlank() && stampMatches(stamp, digest) && Files.exists(out.resolve("resources.ap_"))) return;

        // -m writes R.java under package folders inside the -J dir; --extra-packages has aapt
        // write the same R for each listed package; -I links against the framework resources.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", manifest.toString(), "-I", frameworkRes, "--extra-packages", OWN_R_PACKAGES));
        // aapt gives priority to the first -S dir that defines a name, so the backend overlay wins
        // over the app, and the app over the AARs.
        if (backendDir != null) { cmd.add("-S"); cmd.add(backendDir.toString()); }
        if (Files.isDirectory(res)) { cmd.add("-S"); cmd.add(res.toString()); }
        for (Path d : aarDirs) if (Files.isDirectory(d.resolve("res"))) { cmd.add("-S"); cmd.add(d.resolve("res").toString()); }
        if (!extraRes.isBlank()) { cmd.add("-S"); cmd.add(extraRes); }
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        // Old R files are removed first, so packages that have left the build leave no R behind.
        if (Files.exists(gen)) deleteTree(gen);
        Files.createDirectories(gen);
        // --output-text-symbols writes R.txt into out, which libraryRClasses reads next.
        cmd.addAll(List.of("-J", gen.toString(), "--output-text-symbols", out.toString(), "-F", out.resolve("resources.ap_").toString()));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // The merged output is read to its end before waitFor, so aapt cannot stall on a full
        // pipe.
        String log = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // On failure aapt's output is printed and the stamp is left alone, so the next run tries
        // again.
        if (p.waitFor() != 0) {
            System.err.println(log);
            throw new IllegalStateException("aapt failed");
        }
        libraryRClasses(aarDirs, gen);
        // The stamp is written only after aapt and the library R classes both succeed.
        Files.writeString(stamp, digest);
    }

    /**
     * The backend's ports are a build setting (-Dbackend.port, -Dbackend.quotePort): when given, the whitelabel
     * settings that name the replacement backend on this machine are written again with those ports, as a resource
     * overlay that comes before the app's own.
     */
    static Path backendSettings(Path res) throws IOException {
        String port = System.getProperty("backend.port", ""), quotePort = System.getProperty("backend.quotePort", "");
        Path whitelabel = res.resolve("values/whitelabel.xml");
        // With neither port property set, or with no whitelabel.xml, the result is null and aapt
        // gets no overlay.
        if (port.isBlank() && quotePort.isBlank() || !Files.exists(whitelabel)) return null;
        String text = Files.readString(whitelabel);
        // url captures the digits between a colon and a slash in wl_url's text, e.g. "host:8080/"
        // gives 8080; quote captures wl_mt4ServerPort's numeric value.
        Matcher url = Pattern.compile("name=\"wl_url\">[^<:]*:(\\d+)/").matcher(text), quote = Pattern.compile("name=\"wl_mt4ServerPort\">(\\d+)<").matcher(text);
        // If either entry is missing or shaped otherwise, no overlay is made.
        if (!url.find() || !quote.find()) return null;
        StringBuilder values = new StringBuilder("<resources>\n");
        // Copies each line that holds ":" plus the url port, or the quote port entry, with the new
        // ports swapped in; a blank property keeps the old port. Example: port 9000, no quote
        // port, url port 8080 and quote 443 turn "host:8080/" into "host:9000/" and keep 443. The
        // file is read line by line, so each entry must sit on one line.
        for (String line : text.split("\n"))
            if (line.contains(":" + url.group(1)) || line.contains("wl_mt4ServerPort"))
                values.append(line.replace(":" + url.group(1), ":" + (port.isBlank() ? url.group(1) : port))
                        .replace(">" + quote.group(1) + "<", ">" + (quotePort.isBlank() ? quote.group(1) : quotePort) + "<")).append('\n');
        Path dir = out.resolve("backend-res");
        Files.createDirectories(dir.resolve("values"));
        Files.writeString(dir.resolve("values/backend.xml"), values.append("</resources>\n"));
        return dir;
    }

    /** An R for every AAR package, with this build's ids: library bytecode reads its own R's fields. */
    static void libraryRClasses(List<Path> aarDirs, Path gen) throws IOException {
        Map<String, String> ids = new HashMap<>();
        // R.txt lines read "type class name value", e.g. "int string app_name 0x7f0e001b"; the map
        // keys on "string app_name" and keeps the whole line.
        for (String line : Files.readAllLines(out.resolve("R.txt"))) {
            String[] f = line.split(" ", 4);
            if (f.length == 4) ids.put(f[1] + " " + f[2], line);
        }
        Pattern pkg = Pattern.compile("package=\"([^\"]+)\"");
        // aapt already wrote R for the app's package and OWN_R_PACKAGES through -J and
        // --extra-packages, so they are skipped; add also drops a package already seen in an
        // earlier AAR.
        Set<String> done = new HashSet<>(List.of(APP_PACKAGE));
        done.addAll(List.of(OWN_R_PACKAGES.split(":")));
        for (Path d : aarDirs) {
            Path rtxt = d.resolve("R.txt"), man = d.resolve("AndroidManifest.xml");
            // AARs lacking R.txt or a manifest, or with an empty R.txt, get no R.
            if (!Files.exists(rtxt) || !Files.exists(man) || Files.size(rtxt) == 0) continue;
            Matcher m = pkg.matcher(Files.readString(man));
            // The first package attribute in the manifest text names the package of the R.
            if (!m.find() || !done.add(m.group(1))) continue;
            // The TreeMap sorts the nested classes by type name, so the source comes out the same
            // on each run.
            Map<String, StringBuilder> types = new TreeMap<>();
            for (String line : Files.readAllLines(rtxt)) {
                String[] f = line.split(" ", 4);
                if (f.length < 4) continue;
                String ours = ids.get(f[1] + " " + f[2]);
                // Names this build does not define have no id here and are left out of the
                // library's R.
                if (ours == null) continue;
                String[] o = ours.split(" ", 4);
                // The type and value come from the build's line, not the library's. An int[] value
                // such as "{ 0x7f040001, 0x7f040002 }" loses its braces and is wrapped again; a
                // plain int is copied as written.
                String value = o[0].equals("int[]") ? "{ " + o[3].replaceAll("[{}]", "").trim() + " }" : o[3];
                types.computeIfAbsent(f[1], k -> new StringBuilder())
                     .append("    public static final ").append(o[0]).append(' ').append(f[2]).append(" = ").append(value).append(";\n");
            }
            StringBuilder src = new StringBuilder("package " + m.group(1) + ";\n\npublic final class R {\n");
            // Each resource type becomes a nested class, e.g. R.string, holding its fields as
            // public static final constants.
            types.forEach((t, body) -> src.append("  public static final class ").append(t).append(" {\n").append(body).append("  }\n"));
            src.append("}\n");
            // Written under gen in the package's folder path, e.g. package a.b goes to
            // gen/a/b/R.java, beside aapt's own R files.
            Path f = gen.resolve(m.group(1).replace('.', '/')).resolve("R.java");
            Files.createDirectories(f.getParent());
            Files.writeString(f, src);
        }
    }
}
