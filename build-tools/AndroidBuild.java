/*
 * The Android part of the Maven build, run as a single-file Java program (java AndroidBuild.java ...)
 * from exec-maven-plugin in generate-sources. It does what Android's Gradle plugin would:
 *
 *  1. unpacks every AAR (copied by maven-dependency-plugin): classes.jar and libs/*.jar go into
 *     target/classes (test AARs into target/test-classes), so javac, kotlinc and Robolectric see them;
 *  2. copies each AAR's res/ with the few rewrites that aapt 1 (Android 10) needs to read resources
 *     written for aapt2 (see ResFilter);
 *  3. builds a small stub "android" package holding the framework resources added after API 29
 *     (android:lStar, @android:color/system_*, ...) with their real ids taken from android.R in the
 *     android-all jar, so aapt links against API 29 framework-res.apk + this stub;
 *  4. merges the library manifests into the app manifest (a small subset of the manifest merger);
 *  5. runs aapt: resources.ap_ + R.java for the app and for each library package whose classes
 *     reference their R class (--extra-packages);
 *  6. builds the JNI stand-in library(ies) from src/main/c with gcc;
 *  7. writes com/android/tools/test_config.properties for Robolectric's binary-resources mode.
 */
import java.io.*;
import java.lang.reflect.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.*;
import javax.xml.transform.stream.*;
import org.w3c.dom.*;

/**
 * Runs the Android build steps in a fixed order, each using the outputs of the ones before it.
 * main parses the arguments into the static opts map, which every step reads through opt and opts.
 * unpackAars returns one Aar record per library; mergeManifests and runAapt both consume those
 * records. buildFrameworkStub returns an APK that runAapt passes as a second -I include. All
 * external tools go through run, which fails the build on a nonzero exit, and deleteTree clears
 * each output folder before it is rewritten.
 */
public class AndroidBuild {
  static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
  static final String TOOLS_NS = "http://schemas.android.com/tools";

  /**
   * Arguments keyed by the text between the first two characters and the first '='. Repeated keys
   * collect in order, so --res=a --res=b gives res -> [a, b].
   */
  static Map<String, List<String>> opts = new LinkedHashMap<>();

  /**
   * Returns only the first value given for k, or null when k never appeared, which callers use to
   * skip optional steps.
   */
  static String opt(String k) {
    List<String> v = opts.get(k);
    return v == null ? null : v.get(0);
  }

  /**
   * Returns an empty list for an absent key, so loops over it run zero times.
   */
  static List<String> opts(String k) {
    return opts.getOrDefault(k, List.of());
  }

  /**
   * pkg is the library manifest's package; hasRes means res/ held a file and res-aapt1 was
   * written; usesR means some class in the AAR's jars names one of pkg's R$ classes. runAapt turns
   * hasRes into -S and usesR into --extra-packages.
   */
  record Aar(String name, Path dir, String pkg, boolean hasRes, boolean usesR) {}

  public static void main(String[] args) throws Exception {
    long t0 = System.currentTimeMillis();
    // Each argument must have the form --key=value; an argument without '=' gives eq = -1, and
    // substring then throws.
    for (String a : args) {
      int eq = a.indexOf('=');
      opts.computeIfAbsent(a.substring(2, eq), k -> new ArrayList<>()).add(a.substring(eq + 1));
    }
    Path out = Paths.get(opt("out"));
    Path classes = Paths.get(opt("classes"));
    Path testClasses = Paths.get(opt("test-classes"));
    Files.createDirectories(out);

    // Only the main AARs feed the manifest merge and aapt; the list from the test AARs is dropped,
    // so they only add classes to test-classes.
    List<Aar> aars = unpackAars(Paths.get(opt("aars")), out.resolve("aar"), classes);
    if (opt("test-aars") != null) unpackAars(Paths.get(opt("test-aars")), out.resolve("test-aar"), testClasses);

    // Built before aapt runs, because runAapt links against this APK.
    Path stubApk = buildFrameworkStub(out.resolve("framework-stub"));

    // The app package chooses which generated R.java counts as the app's, replaces
    // ${applicationId}, and becomes android_custom_package.
    String appPkg = manifestPackage(Files.readString(Paths.get(opt("manifest"))));
    Path merged = out.resolve("AndroidManifest.xml");
    mergeManifests(Paths.get(opt("manifest")), aars, appPkg, merged);

    Path apk = out.resolve("resources.ap_");
    runAapt(aars, appPkg, merged, stubApk, apk, out);

    if (opt("jni-src") != null) buildJni(Paths.get(opt("jni-src")), Paths.get(opt("jni-out")));
    if (opt("keys") != null) writeKeys(Paths.get(opt("keys")));

    // Written under test-classes so Robolectric finds it on the test classpath; absolute paths
    // resolve from any working directory.
    Path cfg = testClasses.resolve("com/android/tools/test_config.properties");
    Files.createDirectories(cfg.getParent());
    Files.writeString(cfg,
        "android_merged_manifest=" + merged.toAbsolutePath() + "\n"
            + "android_resource_apk=" + apk.toAbsolutePath() + "\n"
            + "android_custom_package=" + appPkg + "\n");
    System.out.println("[android] done in " + (System.currentTimeMillis() - t0) + " ms");
  }

  // ---------------------------------------------------------------- AARs

  static List<Aar> unpackAars(Path aarDir, Path workDir, Path classesOut) throws IOException {
    List<Aar> result = new ArrayList<>();
    // A missing AAR folder yields an empty list rather than an error.
    if (!Files.isDirectory(aarDir)) return result;
    List<Path> files;
    try (Stream<Path> s = Files.list(aarDir)) {
      // Every AAR unzips into the same classesOut, so sorting fixes which copy of a duplicate
      // class survives: the one from the later file name.
      files = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
    }
    Files.createDirectories(classesOut);
    for (Path f : files) {
      String name = f.getFileName().toString().replaceAll("\\.aar$", "");
      Path dir = workDir.resolve(name);
      // Clears any earlier unpack so no stale files from a previous AAR version remain.
      deleteTree(dir);
      unzip(f, dir, null);
      boolean usesR = false;
      String pkg = manifestPackage(Files.readString(dir.resolve("AndroidManifest.xml")));
      // Class files hold internal names such as com/example/lib/R$string, so this byte prefix
      // matches a reference to any R inner class of the package; ISO_8859_1 maps each character to
      // one byte.
      byte[] rRef = (pkg.replace('.', '/') + "/R$").getBytes(StandardCharsets.ISO_8859_1);
      List<Path> jars = new ArrayList<>();
      if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
      if (Files.isDirectory(dir.resolve("libs"))) {
        try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
          s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add);
        }
      }
      for (Path jar : jars) {
        // A one-element array, because the lambda cannot assign a local variable.
        boolean[] found = {false};
        unzip(jar, classesOut, (entry, bytes) -> {
          // The search stops after the first hit. Every jar carries its own MANIFEST.MF and
          // module-info.class, and these would overwrite each other in the shared folder, so they
          // are not kept.
          if (!found[0] && entry.endsWith(".class") && indexOf(bytes, rRef) >= 0) found[0] = true;
          return !entry.equals("META-INF/MANIFEST.MF") && !entry.equals("module-info.class");
        });
        usesR |= found[0];
      }
      boolean hasRes = false;
      Path res = dir.resolve("res");
      if (Files.isDirectory(res)) {
        // aapt is later given this rewritten copy, never the original res/.
        Path filtered = dir.resolve("res-aapt1");
        hasRes = ResFilter.filter(res, filtered);
      }
      result.add(new Aar(name, dir, pkg, hasRes, usesR));
    }
    System.out.println("[android] unpacked " + result.size() + " AARs from " + aarDir + " into " + classesOut);
    return result;
  }

  interface EntryFilter {
    boolean keep(String entry, byte[] bytes);
  }

  static void unzip(Path zip, Path dest, EntryFilter filter) throws IOException {
    try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        if (e.isDirectory()) continue;
        // An entry name that resolves outside dest, such as ../x, aborts the whole unzip with an
        // IOException.
        Path target = dest.resolve(e.getName()).normalize();
        if (!target.startsWith(dest)) throw new IOException("bad zip entry " + e.getName());
        // The bytes are read before filtering so the filter can inspect content, as the R search
        // does.
        byte[] bytes = in.readAllBytes();
        if (filter != null && !filter.keep(e.getName(), bytes)) continue;
        Files.createDirectories(target.getParent());
        Files.write(target, bytes);
      }
    }
  }

  /**
   * Naive scan returning the first match. A hay shorter than the needle returns -1 without
   * looping, and an empty needle returns 0.
   */
  static int indexOf(byte[] hay, byte[] needle) {
    outer:
    for (int i = 0; i <= hay.length - needle.length; i++) {
      for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
      return i;
    }
    return -1;
  }

  static String manifestPackage(String manifest) {
    // Takes the first package="..." anywhere in the text, whichever element carries it; a manifest
    // without one throws.
    Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(manifest);
    if (!m.find()) throw new IllegalStateException("no package in manifest");
    return m.group(1);
  }

  // ---------------------------------------------------------------- resource rewrites for aapt 1

  static class ResFilter {
    /**
     * The value cannot contain '<'; the trailing whitespace is consumed so removing a definition
     * leaves no blank line.
     */
    static final Pattern MACRO = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>\\s*");
    static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
    static final Pattern ID_TAG = Pattern.compile("<id name=\"([^\"]+)\"\\s*/>");
    static final Pattern ANDROID_ATTR_FORMAT = Pattern.compile("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"");
    static final Pattern PERCENT_DIMEN = Pattern.compile("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>");
    static final Pattern STYLEABLE = Pattern.compile("<declare-styleable.*?</declare-styleable>", Pattern.DOTALL);
    static final Pattern ATTR_REF = Pattern.compile("<attr name=\"([^\"]+)\"\\s*/>");

    /** Copies res to dest with the rewrites; returns whether there was any resource file. */
    static boolean filter(Path res, Path dest) throws IOException {
      // The first pass gathers macros from all values files, so a reference in any file can use a
      // macro defined in another.
      deleteTree(dest);
      List<Path> files;
      try (Stream<Path> s = Files.walk(res)) {
        files = s.filter(Files::isRegularFile).collect(Collectors.toList());
      }
      Map<String, String> macros = new HashMap<>();
      for (Path f : files) {
        if (!isValuesXml(res, f)) continue;
        Matcher m = MACRO.matcher(Files.readString(f));
        while (m.find()) macros.put(m.group(1), m.group(2).trim());
      }
      for (Path f : files) {
        Path target = dest.resolve(res.relativize(f).toString());
        Files.createDirectories(target.getParent());
        // Non-XML files such as images are copied byte for byte.
        if (!f.toString().endsWith(".xml")) {
          Files.copy(f, target);
          continue;
        }
        String t = Files.readString(f);
        // <macro> (aapt2, API 31 era): inline every @macro/x reference, drop the definitions.
        t = MACRO.matcher(t).replaceAll("");
        for (int i = 0; i < 5 && t.contains("@macro/"); i++) {
          t = MACRO_REF.matcher(t).replaceAll(mr -> Matcher.quoteReplacement(macros.get(mr.group(1))));
        }
        if (isValuesXml(res, f)) {
          // <id name="x"/> is aapt2 shorthand for <item type="id" name="x"/>.
          t = ID_TAG.matcher(t).replaceAll("<item type=\"id\" name=\"$1\"/>");
          // aapt 1 reads a format on an android: attr as a redefinition.
          t = ANDROID_ATTR_FORMAT.matcher(t).replaceAll("<attr name=\"$1\"");
          // aapt 1 takes fractions only from <item type="dimen">.
          t = PERCENT_DIMEN.matcher(t).replaceAll("<item name=\"$1\" type=\"dimen\">$2</item>");
          // aapt 1 rejects an attr listed twice in one declare-styleable.
          t = STYLEABLE.matcher(t).replaceAll(mr -> Matcher.quoteReplacement(dedupeAttrs(mr.group())));
        } else {
          // aapt2 resolves forward @id/x references inside a file; aapt 1 wants @+id/x.
          t = t.replace("\"@id/", "\"@+id/");
        }
        Files.writeString(target, t);
      }
      // True when res held any file, even one that needed no rewrite.
      return !files.isEmpty();
    }

    static boolean isValuesXml(Path res, Path f) {
      // Tests the first folder under res, so values-v21/x.xml counts.
      return res.relativize(f).getName(0).toString().startsWith("values") && f.toString().endsWith(".xml");
    }

    /**
     * Works line by line: a line whose first <attr name="x"/> repeats an earlier one in the block
     * is dropped whole. For example, lines a, b, a keep a and b. The -1 split keeps empty trailing
     * pieces, and the final substring removes the added last newline.
     */
    static String dedupeAttrs(String styleable) {
      Set<String> seen = new HashSet<>();
      StringBuilder sb = new StringBuilder();
      for (String line : styleable.split("\n", -1)) {
        Matcher m = ATTR_REF.matcher(line);
        if (m.find() && !seen.add(m.group(1))) continue;
        sb.append(line).append('\n');
      }
      return sb.substring(0, sb.length() - 1);
    }
  }

  // ---------------------------------------------------------------- framework stub (API 30+)

  /**
   * aapt 1 only knows the API 29 framework. This builds an "android" package (package id 0x01,
   * aapt -x) holding every public framework resource of the android-all jar that API 29 lacks,
   * each at its real id (from android.R$*), so references to them compile to the right ids and
   * resolve against the real framework at run time.
   */
  static Path buildFrameworkStub(Path dir) throws Exception {
    Path apk = dir.resolve("android-stub.apk");
    Set<String> have = new HashSet<>();
    // Lists every resource already in the API 29 framework-res. The dotted names are changed to
    // underscores to match R field names, so Theme.Material becomes Theme_Material.
    Process p = new ProcessBuilder(opt("aapt"), "dump", "resources", opt("framework-res")).redirectErrorStream(true).start();
    Pattern spec = Pattern.compile("spec resource 0x[0-9a-f]+ android:([a-z]+)/([^:]+):");
    try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
      for (String line; (line = r.readLine()) != null; ) {
        Matcher m = spec.matcher(line);
        if (m.find()) have.add(m.group(1) + "/" + m.group(2).replace('.', '_'));
      }
    }
    // An empty set would put every R field into the stub, so a failed or silent dump stops the
    // build.
    if (p.waitFor() != 0 || have.isEmpty()) throw new IllegalStateException("aapt dump resources failed");

    StringBuilder pub = new StringBuilder("<resources>\n");
    StringBuilder defs = new StringBuilder("<resources>\n");
    int n = 0;
    // The null parent means android.R is loaded only from the android-all jar; initialize=false
    // runs no static code.
    try (URLClassLoader cl = new URLClassLoader(new URL[] {Paths.get(opt("android-jar")).toUri().toURL()}, null)) {
      for (String type : List.of("anim", "animator", "array", "attr", "bool", "color", "dimen", "drawable", "fraction",
          "id", "integer", "interpolator", "layout", "mipmap", "plurals", "raw", "string", "style", "transition", "xml")) {
        Class<?> c;
        try {
          c = Class.forName("android.R$" + type, false, cl);
        } catch (ClassNotFoundException e) {
          continue;
        }
        // ids of one type share their type byte (0x01TTEEEE); a few R fields sit elsewhere (e.g. 0x01b7....): skip those.
        Map<Integer, Integer> typeBytes = new HashMap<>();
        // The type byte is the most frequent bits 16–23 among the int fields. If 300 fields are
        // 0x0102xxxx and 3 are 0x01b7xxxx, the type byte is 0x02 and the three are skipped below.
        for (Field f : c.getFields()) if (f.getType() == int.class) typeBytes.merge((f.getInt(null) >> 16) & 0xff, 1, Integer::sum);
        if (typeBytes.isEmpty()) continue;
        int typeByte = Collections.max(typeBytes.entrySet(), Map.Entry.comparingByValue()).getKey();
        for (Field f : c.getFields()) {
          if (f.getType() != int.class || !Modifier.isStatic(f.getModifiers())) continue;
          if (have.contains(type + "/" + f.getName())) continue;
          if (((f.getInt(null) >> 16) & 0xff) != typeByte) continue;
          // Returns style names to their dotted form, undoing the underscore swap made on the dump
          // names.
          String name = type.equals("style") ? f.getName().replace('_', '.') : f.getName();
          String def = stubDefinition(type, name);
          if (def == null) continue;
          // The public entry pins each stub resource to its real framework id.
          pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", type, name, f.getInt(null)));
          defs.append("  ").append(def).append('\n');
          n++;
        }
      }
    }
    pub.append("</resources>\n");
    defs.append("</resources>\n");
    // The signature hashes both generated XML texts. A matching stamp next to an existing APK
    // reuses it without running aapt; new content gives a new signature, and deleteTree removes
    // the old stamp.
    String sig = Integer.toHexString((pub.toString() + defs).hashCode());
    Path stamp = dir.resolve("stamp-" + sig);
    if (Files.exists(apk) && Files.exists(stamp)) return apk;
    deleteTree(dir);
    Files.createDirectories(dir.resolve("res/values"));
    Files.writeString(dir.resolve("res/values/public.xml"), pub);
    Files.writeString(dir.resolve("res/values/defs.xml"), defs);
    Files.writeString(dir.resolve("AndroidManifest.xml"), "<manifest xmlns:android=\"" + ANDROID_NS + "\" package=\"android\"/>\n");
    run(List.of(opt("aapt"), "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
        "-S", dir.resolve("res").toString(), "-F", apk.toString()));
    // The stamp is written only after aapt succeeds, because run throws first otherwise, so a
    // failed stub is rebuilt next time.
    Files.writeString(stamp, "");
    System.out.println("[android] framework stub: " + n + " API 30+ resources");
    return apk;
  }

  /**
   * The values are placeholders; only the ids matter. The broad attr format lets any usage
   * type-check. Types without a case, such as layout or anim, get a warning and are left out of
   * the stub.
   */
  static String stubDefinition(String type, String name) {
    switch (type) {
      case "attr": return "<attr name=\"" + name + "\" format=\"reference|string|color|dimension|boolean|integer|float|fraction\"/>";
      case "color": return "<color name=\"" + name + "\">#ff808080</color>";
      case "string": return "<string name=\"" + name + "\">" + name + "</string>";
      case "id": return "<item type=\"id\" name=\"" + name + "\"/>";
      case "bool": return "<bool name=\"" + name + "\">false</bool>";
      case "dimen": return "<dimen name=\"" + name + "\">0dp</dimen>";
      case "integer": return "<integer name=\"" + name + "\">0</integer>";
      case "array": return "<array name=\"" + name + "\"/>";
      case "drawable": return "<drawable name=\"" + name + "\">#00000000</drawable>";
      case "style": return "<style name=\"" + name + "\"/>";
      default: System.out.println("[android] warning: no stub for android:" + type + "/" + name); return null;
    }
  }

  // ---------------------------------------------------------------- manifest merge (subset)

  static final Set<String> APP_CHILDREN = Set.of("activity", "activity-alias", "service", "receiver", "provider", "meta-data", "uses-library");
  /**
   * Only these tags are taken from library manifests. Other library elements and attributes,
   * including the library's application attributes, are ignored.
   */
  static final Set<String> TOP_CHILDREN = Set.of("uses-permission", "permission", "uses-feature", "queries");

  static void mergeManifests(Path appManifest, List<Aar> aars, String appPkg, Path out) throws Exception {
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    // Namespace awareness is needed for the getAttributeNS lookups on android: and tools:
    // attributes.
    dbf.setNamespaceAware(true);
    DocumentBuilder db = dbf.newDocumentBuilder();
    Document app = db.parse(appManifest.toFile());
    Element root = app.getDocumentElement();
    Element application = firstChild(root, "application");
    // Library components need an application parent even when the app manifest has none.
    if (application == null) {
      application = app.createElement("application");
      root.appendChild(application);
    }
    // Libraries merge in AAR order. Once a named element has been added, a later library's element
    // with the same tag and name merges into it rather than duplicating it.
    for (Aar aar : aars) {
      Document lib = db.parse(aar.dir().resolve("AndroidManifest.xml").toFile());
      for (Element e : children(lib.getDocumentElement())) {
        if (TOP_CHILDREN.contains(e.getTagName())) mergeElement(root, e);
        if (e.getTagName().equals("application")) {
          for (Element c : children(e)) if (APP_CHILDREN.contains(c.getTagName())) mergeElement(application, c);
        }
      }
    }
    // Stripping comes after merging, so tools:node="remove" on an app element can still block the
    // library's matching element.
    stripTools(root);
    Transformer t = TransformerFactory.newInstance().newTransformer();
    t.setOutputProperty(OutputKeys.INDENT, "yes");
    StringWriter sw = new StringWriter();
    t.transform(new DOMSource(app), new StreamResult(sw));
    // ${applicationId} is replaced as plain text after serialization, so a value like
    // ${applicationId}.provider becomes the app package followed by .provider.
    Files.writeString(out, sw.toString().replace("${applicationId}", appPkg));
  }

  /** Adds a library element unless the app has one of the same tag and android:name; then merges children. */
  static void mergeElement(Element parent, Element libEl) {
    // A match needs the same tag and a non-empty, equal android:name. Unnamed elements such as
    // queries are always appended, and when several match, the last one wins.
    String name = libEl.getAttributeNS(ANDROID_NS, "name");
    Element existing = null;
    for (Element c : children(parent)) {
      if (c.getTagName().equals(libEl.getTagName()) && !name.isEmpty() && name.equals(c.getAttributeNS(ANDROID_NS, "name"))) existing = c;
    }
    if (existing == null) {
      parent.appendChild(parent.getOwnerDocument().importNode(libEl, true));
      return;
    }
    // An app element marked tools:node="remove" keeps the library element and all its children
    // out.
    if ("remove".equals(existing.getAttributeNS(TOOLS_NS, "node"))) return;
    // Recursion appends the library children the existing element lacks and merges the ones it
    // already has.
    for (Element c : children(libEl)) mergeElement(existing, c);
  }

  /**
   * Removes each element marked tools:node="remove" with its subtree, then every tools-namespace
   * attribute and the xmlns:tools declaration. children() returns a snapshot, so removing while
   * looping is fine.
   */
  static void stripTools(Element e) {
    for (Element c : children(e)) {
      if ("remove".equals(c.getAttributeNS(TOOLS_NS, "node"))) e.removeChild(c);
      else stripTools(c);
    }
    NamedNodeMap attrs = e.getAttributes();
    // The loop walks backwards because the NamedNodeMap is live, and each removal shifts the later
    // indices.
    for (int i = attrs.getLength() - 1; i >= 0; i--) {
      Attr a = (Attr) attrs.item(i);
      if (TOOLS_NS.equals(a.getNamespaceURI()) || (a.getName().equals("xmlns:tools"))) e.removeAttributeNode(a);
    }
  }

  static List<Element> children(Element e) {
    List<Element> r = new ArrayList<>();
    // Only element children are listed; text and comment nodes are skipped.
    for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) r.add((Element) n);
    return r;
  }

  static Element firstChild(Element e, String tag) {
    for (Element c : children(e)) if (c.getTagName().equals(tag)) return c;
    return null;
  }

  // ---------------------------------------------------------------- aapt

  static void runAapt(List<Aar> aars, String appPkg, Path manifest, Path stubApk, Path apk, Path out) throws Exception {
    Path gen = out.resolve("r-gen");
    deleteTree(gen);
    Files.createDirectories(gen);
    // -m with -J writes R.java into gen. --auto-add-overlay lets later -S folders add new
    // resources. R.txt is written into out.
    List<String> cmd = new ArrayList<>(List.of(opt("aapt"), "package", "-f", "-m", "--auto-add-overlay",
        "-M", manifest.toString(), "-I", opt("framework-res"), "-I", stubApk.toString(),
        "-J", gen.toString(), "-F", apk.toString(), "--output-text-symbols", out.toString()));
    // Resource folders that do not exist are skipped instead of failing aapt.
    for (String r : opts("res")) if (Files.isDirectory(Paths.get(r))) cmd.addAll(List.of("-S", r));
    for (Aar a : aars) if (a.hasRes()) cmd.addAll(List.of("-S", a.dir().resolve("res-aapt1").toString()));
    // Assets: the app's own, then each AAR's (aapt 1 takes one -A; merge into one folder).
    Path assets = out.resolve("assets");
    deleteTree(assets);
    List<Path> assetDirs = new ArrayList<>();
    for (String a : opts("assets")) assetDirs.add(Paths.get(a));
    for (Aar a : aars) assetDirs.add(a.dir().resolve("assets"));
    boolean anyAssets = false;
    // The app's assets are copied first and then each AAR's; since existing files are never
    // overwritten, the first copy of a path wins.
    for (Path a : assetDirs) anyAssets |= copyTreeNoOverwrite(a, assets);
    // -A is added only when at least one file was copied.
    if (anyAssets) cmd.addAll(List.of("-A", assets.toString()));
    Set<String> extra = new TreeSet<>();
    // Only libraries whose own classes reference their R get an R.java; the TreeSet sorts the
    // packages and removes duplicates.
    for (Aar a : aars) if (a.usesR() && !a.pkg().equals(appPkg)) extra.add(a.pkg());
    extra.add("androidx.databinding.library"); // R of the in-tree databinding runtime stand-in
    if (!extra.isEmpty()) cmd.addAll(List.of("--extra-packages", String.join(":", extra)));
    run(cmd);
    // Split: the app's R for kotlinc+javac, the library R classes for javac only.
    Path rApp = Paths.get(opt("r-app"));
    Path rLibs = Paths.get(opt("r-libs"));
    deleteTree(rApp);
    deleteTree(rLibs);
    try (Stream<Path> s = Files.walk(gen)) {
      // Collected before moving so the walk is not reading a tree it is changing. Only the R.java
      // at the app package path goes to r-app; every other file goes to r-libs with its package
      // folders kept.
      for (Path f : s.filter(p -> p.toString().endsWith(".java")).collect(Collectors.toList())) {
        String rel = gen.relativize(f).toString();
        boolean isApp = rel.equals(appPkg.replace('.', '/') + "/R.java");
        Path target = (isApp ? rApp : rLibs).resolve(rel);
        Files.createDirectories(target.getParent());
        Files.move(f, target);
      }
    }
    System.out.println("[android] aapt: " + apk + ", R for " + appPkg + " + " + extra.size() + " library packages");
  }

  static boolean copyTreeNoOverwrite(Path from, Path to) throws IOException {
    // A missing source returns false; files already present at the target are left untouched.
    if (!Files.isDirectory(from)) return false;
    boolean[] any = {false};
    try (Stream<Path> s = Files.walk(from)) {
      for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
        Path t = to.resolve(from.relativize(f).toString());
        if (Files.exists(t)) continue;
        Files.createDirectories(t.getParent());
        Files.copy(f, t);
        any[0] = true;
      }
    }
    return any[0];
  }

  // ---------------------------------------------------------------- JNI stand-in

  static void buildJni(Path src, Path outDir) throws Exception {
    // Without a C source folder, no library is built.
    if (!Files.isDirectory(src)) return;
    Files.createDirectories(outDir);
    Path javaHome = Paths.get(System.getProperty("java.home"));
    // The JDK's include folder provides jni.h, and include/linux provides jni_md.h, so these flags
    // suit Linux builds.
    Path include = javaHome.resolve("include");
    List<Path> cFiles;
    try (Stream<Path> s = Files.list(src)) {
      cFiles = s.filter(p -> p.toString().endsWith(".c")).sorted().collect(Collectors.toList());
    }
    for (Path c : cFiles) {
      // src/main/c/api-keys.c -> libapi-keys.so (System.loadLibrary("api-keys"))
      String lib = "lib" + c.getFileName().toString().replaceAll("\\.c$", "") + ".so";
      // The CC environment variable overrides the default gcc.
      run(List.of(Optional.ofNullable(System.getenv("CC")).orElse("gcc"), "-shared", "-fPIC", "-O2",
          "-I" + include, "-I" + include.resolve("linux"), "-o", outDir.resolve(lib).toString(), c.toString()));
      System.out.println("[android] built " + outDir.resolve(lib));
    }
  }

  /** Random values for the api-keys stand-in (stubs/c), made once per build tree; none is committed. IVs are 16 characters. */
  static void writeKeys(Path file) throws Exception {
    // An existing file is kept, so the values stay the same across builds until the file is
    // deleted.
    if (Files.exists(file)) return;
    java.security.SecureRandom random = new java.security.SecureRandom();
    String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    StringBuilder sb = new StringBuilder();
    for (String name : List.of("initializationVector", "initializationVector2", "signPassword", "appPassword", "refSign", "appSingingKay")) {
      sb.append(name).append('=');
      // Each character is drawn with SecureRandom.nextInt from 62 letters and digits; both names
      // starting with initializationVector get 16, and the rest get 32.
      for (int i = 0; i < (name.startsWith("initializationVector") ? 16 : 32); i++) sb.append(chars.charAt(random.nextInt(chars.length())));
      sb.append('\n');
    }
    Files.createDirectories(file.getParent());
    Files.writeString(file, sb.toString());
  }

  // ---------------------------------------------------------------- helpers

  static void run(List<String> cmd) throws Exception {
    // stderr is merged into stdout so one reader drains all output and the child never blocks on a
    // full pipe. Output is buffered, printed after exit without the filtered lines, and a nonzero
    // exit throws with the full command.
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    StringBuilder sb = new StringBuilder();
    try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
      for (String line; (line = r.readLine()) != null; ) {
        // aapt 1 warns for every lookup that touches the stub package; those lines are noise.
        if (line.contains("ResourceType W") || line.startsWith("warning: Package not found for resource #0101")) continue;
        sb.append(line).append('\n');
      }
    }
    int rc = p.waitFor();
    if (sb.length() > 0) System.out.print(sb);
    if (rc != 0) throw new IllegalStateException("command failed (" + rc + "): " + String.join(" ", cmd));
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) {
      // Reverse order puts each child path before its parent, so every folder is empty when it is
      // deleted; a missing path is a no-op.
      for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
    }
  }
}
