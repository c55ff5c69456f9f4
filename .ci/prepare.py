#!/usr/bin/env python3
"""Build step (generate-sources): puts the AARs on the class path and makes R.

Usage: prepare.py TARGET_DIR FRAMEWORK_RES_APK ANDROID_ALL_JAR

- TARGET/classes and TARGET/test-classes are emptied, so that no class of an earlier compile stays.
- Every AAR that maven-dependency-plugin copied to TARGET/aar/main is unzipped; its classes.jar and
  libs/*.jar go into TARGET/classes (TARGET/aar/test ones into TARGET/test-classes).
- The res/ folders of those AARs are copied with what Debian's aapt (API 29) can't read left out: folders for API levels above 29, and attributes, style items and references that
  API 29's framework doesn't have.
- aapt links src/main/res with them and writes R for the app and each library package
  (TARGET/generated-sources/r) and the resource package TARGET/resources.ap_ that Robolectric loads.
- A styleable entry for a framework attribute that API 29 lacks (android:lStar, ...) is put back in
  R with the attribute's id from ANDROID_ALL_JAR (the framework Robolectric runs), so library code
  that reads it finds its index.
Unpacked AARs are kept in ~/.cache/sfrc-aar (or $SFRC_AAR_CACHE), one folder per AAR and version.
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile
import xml.etree.ElementTree as ET

TARGET, FRAMEWORK, ANDROID_ALL = sys.argv[1], sys.argv[2], sys.argv[3]
BASE = os.path.dirname(TARGET)
ANDROID_NS = "http://schemas.android.com/apk/res/android"
MAX_API = 29


def framework_public():
    """Public names of the framework, by type: {'attr': {...}, 'style': {...}, ...}."""
    out = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    names = {}
    for m in re.finditer(r"spec resource 0x[0-9a-f]+ android:(\w+)/([\w.]+): flags=0x([0-9a-f]+)", out):
        if int(m.group(3), 16) & 0x40000000:
            names.setdefault(m.group(1), set()).add(m.group(2))
    return names


CACHE = os.environ.get("SFRC_AAR_CACHE", os.path.join(os.path.expanduser("~"), ".cache", "sfrc-aar"))


def cached(aar, what, fill):
    """CACHE/<aar name>/<what>, filled once by fill(folder); shared by every checkout of the project."""
    folder = os.path.join(CACHE, os.path.basename(aar)[:-4], what)
    if not os.path.isdir(folder):
        tmp = folder + ".tmp%d" % os.getpid()
        shutil.rmtree(tmp, ignore_errors=True)
        os.makedirs(tmp)
        fill(tmp)
        try:
            os.rename(tmp, folder)
        except OSError:
            shutil.rmtree(tmp, ignore_errors=True)
    return folder


def extract_classes(aar, dest):
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
                tmp = os.path.join(dest, "..", os.path.basename(dest) + ".jar")
                with z.open(name) as jar_stream, open(tmp, "wb") as f:
                    shutil.copyfileobj(jar_stream, f)
                with zipfile.ZipFile(tmp) as jar:
                    for entry in jar.namelist():
                        if entry.endswith("/") or entry == "module-info.class":
                            continue
                        if entry.upper().startswith("META-INF/") and not entry.endswith(".kotlin_module"):
                            continue
                        jar.extract(entry, dest)
                os.remove(tmp)


def unpack_classes(aars, dest):
    """dest is emptied (no class of an earlier compile stays), then gets the classes of the AARs."""
    shutil.rmtree(dest, ignore_errors=True)
    os.makedirs(dest)
    for aar in aars:
        shutil.copytree(cached(aar, "classes", lambda d: extract_classes(aar, d)), dest, dirs_exist_ok=True)


API_DIR = re.compile(r"-v(\d+)(?:-|$)")
REF = re.compile(r"[?@]\*?android:(?:(\w+)/)?([\w.]+)")


def known_ref(value, public):
    for m in REF.finditer(value or ""):
        kind = m.group(1) or "attr"
        if m.group(0).startswith("?") and m.group(1) is None:
            kind = "attr"
        if m.group(2) not in public.get(kind, ()):
            return False
    return True


MACRO = re.compile(r"@macro/([\w.]+)")


def expand(value, macros):
    for _ in range(5):
        if not value or "@macro/" not in value:
            break
        value = MACRO.sub(lambda m: macros.get(m.group(1), m.group(0)), value)
    return value


def clean_xml(path, public, is_values, macros):
    ET.register_namespace("android", ANDROID_NS)
    ET.register_namespace("app", "http://schemas.android.com/apk/res-auto")
    ET.register_namespace("tools", "http://schemas.android.com/tools")
    ET.register_namespace("xliff", "urn:oasis:names:tc:xliff:document:1.2")
    try:
        tree = ET.parse(path)
    except ET.ParseError:
        return True
    root = tree.getroot()
    if "{http://schemas.android.com/aapt}attr" in ET.tostring(root, encoding="unicode") or root.tag in ("macro",):
        return False
    changed = False
    for child in root.iter():
        # aapt 1 knows no macros (aapt 2): put each macro's value in its place; and it reads an
        # id only after its @+id, so every @id is written as @+id.
        for attr, value in list(child.attrib.items()):
            new = expand(value, macros)
            if not is_values and new.startswith("@id/"):
                new = "@+id/" + new[4:]
            if new != value:
                child.set(attr, new)
                changed = True
        if child.text and "@macro/" in child.text:
            child.text = expand(child.text, macros)
            changed = True
    for child in list(root):
        if child.tag == "dimen" and (child.text or "").strip().endswith("%"):
            child.tag = "item"
            child.set("type", "dimen")
            child.set("format", "fraction")
            changed = True
    for child in root.iter("id"):
        # aapt 1 reads ids only as <item type="id">.
        child.tag = "item"
        child.set("type", "id")
        changed = True
    for styleable in root.iter("declare-styleable"):
        seen = set()
        for child in list(styleable):
            if child.get("name") in seen:
                styleable.remove(child)
                changed = True
            seen.add(child.get("name"))
            if child.get("name", "").startswith("android:") and "format" in child.attrib:
                del child.attrib["format"]
                changed = True
    for parent in list(root.iter()):
        for child in list(parent):
            drop = False
            if child.tag in ("macro", "overlayable", "staging-public-group", "staging-public-group-final"):
                drop = True
            name = child.get("name", "")
            if is_values and name.startswith("android:") and name[8:] not in public.get("attr", ()):
                drop = True
            if is_values and child.tag == "item" and not known_ref(child.text, public):
                drop = True
            if is_values and child.tag == "style" and not known_ref(child.get("parent"), public):
                drop = True
            if drop:
                parent.remove(child)
                changed = True
                continue
            for attr in list(child.attrib):
                if attr.startswith("{%s}" % ANDROID_NS):
                    local = attr.split("}", 1)[1]
                    if local not in public.get("attr", ()) or not known_ref(child.get(attr), public):
                        del child.attrib[attr]
                        changed = True
                elif not known_ref(child.get(attr), public):
                    del child.attrib[attr]
                    changed = True
    for attr in list(root.attrib):
        if attr.startswith("{%s}" % ANDROID_NS):
            local = attr.split("}", 1)[1]
            if local not in public.get("attr", ()) or not known_ref(root.get(attr), public):
                del root.attrib[attr]
                changed = True
    if changed:
        tree.write(path, encoding="utf-8", xml_declaration=True)
    return True


def copy_res(aar, public):
    """An AAR's res/ where aapt can read it; returns (res_dir, package) or None."""
    with zipfile.ZipFile(aar) as z:
        entries = [e for e in z.namelist() if e.startswith("res/") and not e.endswith("/")]
        if not entries:
            return None
        manifest = z.read("AndroidManifest.xml").decode("utf-8")
    package = re.search(r'package="([^"]+)"', manifest).group(1)

    def fill(out):
        with zipfile.ZipFile(aar) as z:
            for entry in entries:
                m = API_DIR.search(entry.split("/")[1])
                if not (m and int(m.group(1)) > MAX_API):
                    z.extract(entry, out)
        macros = {}
        for path in glob.glob(os.path.join(out, "res", "values*", "*.xml")):
            try:
                for macro in ET.parse(path).getroot().iter("macro"):
                    macros[macro.get("name")] = (macro.text or "").strip()
            except ET.ParseError:
                pass
        for path in glob.glob(os.path.join(out, "res", "*", "*.xml")):
            folder = os.path.basename(os.path.dirname(path))
            if not clean_xml(path, public, folder.startswith("values"), macros):
                os.remove(path)

    return os.path.join(cached(aar, "res", fill), "res"), package


def app_res():
    """src/main/res as aapt 1 reads it: aapt 1 knows no navigation type, so the graphs of res/navigation
    go to xml/ and @navigation/ references become @xml/ (R.navigation is written after, see below); and
    it reads an id only after its @+id, so outside values/ every @id/ is written @+id/."""
    src = os.path.join(BASE, "src", "main", "res")
    nav = os.path.join(src, "navigation")
    out = os.path.join(TARGET, "res")
    shutil.rmtree(out, ignore_errors=True)
    shutil.copytree(src, out, ignore=shutil.ignore_patterns("navigation"))
    if os.path.isdir(nav):
        os.makedirs(os.path.join(out, "xml"), exist_ok=True)
        for name in os.listdir(nav):
            shutil.copy(os.path.join(nav, name), os.path.join(out, "xml", name))
    for path in glob.glob(os.path.join(out, "*", "*.xml")):
        text = open(path, encoding="utf-8").read()
        new = text.replace("@navigation/", "@xml/")
        if not os.path.basename(os.path.dirname(path)).startswith("values"):
            new = new.replace('"@id/', '"@+id/')
        if new != text:
            open(path, "w", encoding="utf-8").write(new)
    return out


def add_navigation_class(r_dir):
    """R.navigation.<graph> for each graph of res/navigation, with the id of its xml resource."""
    nav = os.path.join(BASE, "src", "main", "res", "navigation")
    if not os.path.isdir(nav):
        return
    graphs = sorted(os.path.splitext(n)[0] for n in os.listdir(nav) if n.endswith(".xml"))
    path = os.path.join(r_dir, *APP_PACKAGE.split("."), "R.java")
    text = open(path, encoding="utf-8").read()
    fields = "".join("        public static final int %s=R.xml.%s;\n" % (g, g) for g in graphs)
    text = text.rstrip().rstrip("}") + "    public static final class navigation {\n" + fields + "    }\n}\n"
    open(path, "w", encoding="utf-8").write(text)


def runtime_attrs():
    """android.R.attr of the framework Robolectric runs: {name: id}."""
    out = subprocess.run(["javap", "-constants", "-cp", ANDROID_ALL, "android.R$attr"],
                         capture_output=True, text=True).stdout
    return {m.group(1): int(m.group(2)) for m in re.finditer(r"int (\w+) = (-?\d+);", out)}


def restore_styleable_entries(r_dir, aars):
    """Adds each <styleable>_android_<attr> that an AAR's R.txt names and aapt left out (the attr
    is newer than API 29) to the styleable array, in id order, and renumbers its other entries."""
    wanted = {}
    for aar in aars:
        with zipfile.ZipFile(aar) as z:
            if "R.txt" not in z.namelist():
                continue
            for m in re.finditer(r"^int styleable (\w+?)_android_(\w+) \d+$", z.read("R.txt").decode(), re.M):
                wanted.setdefault(m.group(1), set()).add(m.group(2))
    if not wanted:
        return
    ids = runtime_attrs()
    for path in glob.glob(os.path.join(r_dir, "**", "R.java"), recursive=True):
        text = open(path, encoding="utf-8").read()
        arrays = list(re.finditer(r"public static final int\[\] (\w+) = \{([^}]*)\};", text))
        fields = list(re.finditer(r"public static final int (\w+) = (\d+);", text))
        edits = []
        for n, array in enumerate(arrays):
            name = array.group(1)
            end = arrays[n + 1].start() if n + 1 < len(arrays) else len(text)
            own = [f for f in fields if array.end() < f.start() < end]
            have = {f.group(1) for f in own}
            add = sorted(a for a in wanted.get(name, ()) if a in ids and "%s_android_%s" % (name, a) not in have)
            if not add:
                continue
            values = [int(v, 16) for v in re.findall(r"0x[0-9a-fA-F]+", array.group(2))]
            entries = [(v, i) for i, v in enumerate(values)] + [(ids[a], a) for a in add]
            entries.sort(key=lambda e: (e[0] & 0xffffffff))
            index = {key: i for i, (_, key) in enumerate(entries)}
            body = ", ".join("0x%08x" % (v & 0xffffffff) for v, _ in entries)
            edits.append((array.start(2), array.end(2), "\n            %s\n        " % body))
            for f in own:
                edits.append((f.start(2), f.end(2), str(index[int(f.group(2))])))
            new = "".join("\n        public static final int %s_android_%s = %d;" % (name, a, index[a]) for a in add)
            last = own[-1] if own else array
            edits.append((last.end(), last.end(), new))
        for start, stop, value in sorted(edits, reverse=True):
            text = text[:start] + value + text[stop:]
        open(path, "w", encoding="utf-8").write(text)


APP_PACKAGE = re.search(r'package="([^"]+)"', open(os.path.join(BASE, "src", "main", "AndroidManifest.xml")).read()).group(1)


def main():
    main_aars = sorted(glob.glob(os.path.join(TARGET, "aar", "main", "*.aar")))
    main_names = {os.path.basename(a) for a in main_aars}
    test_aars = [a for a in sorted(glob.glob(os.path.join(TARGET, "aar", "test", "*.aar")))
                 if os.path.basename(a) not in main_names]
    unpack_classes(main_aars, os.path.join(TARGET, "classes"))
    unpack_classes(test_aars, os.path.join(TARGET, "test-classes"))

    public = framework_public() if any(not os.path.isdir(os.path.join(CACHE, os.path.basename(a)[:-4], "res"))
                                       for a in main_aars) else {}
    res_dirs, packages = [], []
    for aar in main_aars:
        found = copy_res(aar, public)
        if found:
            res_dirs.append(found[0])
            packages.append(found[1])
    r_dir = os.path.join(TARGET, "generated-sources", "r")
    shutil.rmtree(r_dir, ignore_errors=True)
    os.makedirs(r_dir, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(BASE, "src", "main", "AndroidManifest.xml"),
           "-S", app_res()]
    for d in res_dirs:
        cmd += ["-S", d]
    if packages:
        cmd += ["--extra-packages", ":".join(sorted(set(packages)))]
    assets = os.path.join(BASE, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["-I", FRAMEWORK, "-J", r_dir, "-F", os.path.join(TARGET, "resources.ap_")]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit(result.returncode)
    restore_styleable_entries(r_dir, main_aars)
    add_navigation_class(r_dir)


main()
