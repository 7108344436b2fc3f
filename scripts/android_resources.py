#!/usr/bin/env python3
"""Build step (Maven's generate-sources): puts the AARs' classes on the class path and makes R.

Maven copies the AARs into target/aars/{main,test}. This unpacks their classes.jar (and libs/*.jar)
into target/classes (test AARs into target/test-classes), runs Debian's aapt over the app's res/
and the libraries' res/ (rewritten where aapt 1 can't read them), writes R.java for the app and a
small R class per library package, and tells Robolectric where the resources, manifest and assets
are (com/android/tools/test_config.properties).
Usage: android_resources.py <framework-res.apk>
"""
import io, os, re, shutil, subprocess, sys, zipfile

BASE = os.getcwd()
T = os.path.join(BASE, "target")
APP_PACKAGE = "com.allelin.insurebrand365"
MANIFEST = os.path.join(BASE, "src/main/AndroidManifest.xml")
APP_RES = os.path.join(BASE, "src/main/res")
ASSETS = os.path.join(BASE, "src/main/assets")
UNPACKED = os.path.join(T, "aar-unpacked")
GEN = os.path.join(T, "generated-sources/r")


def unpack(kind, classes_dir):
    libs = []
    src = os.path.join(T, "aars", kind)
    if not os.path.isdir(src):
        return libs
    os.makedirs(classes_dir, exist_ok=True)
    for name in sorted(os.listdir(src)):
        if not name.endswith(".aar"):
            continue
        out = os.path.join(UNPACKED, kind, name[:-4])
        with zipfile.ZipFile(os.path.join(src, name)) as aar:
            aar.extractall(out)
        jars = [os.path.join(out, "classes.jar")]
        libdir = os.path.join(out, "libs")
        if os.path.isdir(libdir):
            jars += [os.path.join(libdir, j) for j in sorted(os.listdir(libdir)) if j.endswith(".jar")]
        for jar in jars:
            if os.path.isfile(jar):
                with zipfile.ZipFile(jar) as z:
                    for entry in z.namelist():
                        if entry.endswith(".class"):
                            z.extract(entry, classes_dir)
        libs.append(out)
    return libs


def fix_values(text, macros):
    text = text.replace('"android:lStar"', '"lStar"')
    text = re.sub(r"<id\s+name=", '<item type="id" name=', text)
    text = re.sub(r'(<item type="id" name="[^"]*")\s*/>', r"\1/>", text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', text)
    text = re.sub(r'<macro name="[^"]*">[^<]*</macro>', "", text)
    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]*)"', r'<attr name="\1"', text)
    text = re.sub(r'(<attr name="android:[^"]*")\s+format="[^"]*"', r"\1", text)

    def dedupe(m):
        seen, out = set(), []
        for line in m.group(0).split("\n"):
            a = re.search(r'<attr name="([^"]+)"\s*/>', line)
            if a:
                if a.group(1) in seen:
                    continue
                seen.add(a.group(1))
            out.append(line)
        return "\n".join(out)
    text = re.sub(r"<declare-styleable.*?</declare-styleable>", dedupe, text, flags=re.S)
    return inline_macros(text, macros)


def inline_macros(text, macros):
    return re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros.get(m.group(1), m.group(0)), text)


def prepare_res(lib):
    res = os.path.join(lib, "res")
    if not os.path.isdir(res):
        return None
    macros = {}
    for folder in os.listdir(res):
        if folder.startswith("values"):
            for f in os.listdir(os.path.join(res, folder)):
                text = open(os.path.join(res, folder, f), encoding="utf-8").read()
                for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', text):
                    macros[m.group(1)] = m.group(2).strip()
    for folder in sorted(os.listdir(res)):
        path = os.path.join(res, folder)
        v = re.search(r"-v(\d+)", folder)
        if v and int(v.group(1)) >= 30:
            shutil.rmtree(path)
            continue
        for f in os.listdir(path):
            p = os.path.join(path, f)
            if not f.endswith(".xml"):
                continue
            text = open(p, encoding="utf-8").read()
            if folder.startswith("values"):
                new = fix_values(text, macros)
            else:
                new = inline_macros(text.replace('"@id/', '"@+id/'), macros)
                new = new.replace("android:lStar", "app:lStar")
                if "app:lStar" in new and "xmlns:app=" not in new:
                    new = re.sub(r"(<[a-z-]+\s)", r'\1xmlns:app="http://schemas.android.com/apk/res-auto" ', new, count=1)
            if new != text:
                open(p, "w", encoding="utf-8").write(new)
    return res


def lib_package(lib):
    text = open(os.path.join(lib, "AndroidManifest.xml"), encoding="utf-8").read()
    return re.search(r'package="([^"]+)"', text).group(1)


def parse_rtxt(path):
    symbols = {}
    for line in open(path, encoding="utf-8"):
        parts = line.rstrip("\n").split(" ", 3)
        if len(parts) == 4:
            symbols[(parts[1], parts[2])] = (parts[0], parts[3])
    return symbols


def write_library_r(lib, app_symbols):
    rtxt = os.path.join(lib, "R.txt")
    if not os.path.isfile(rtxt) or os.path.getsize(rtxt) == 0:
        return
    pkg = lib_package(lib)
    if pkg == APP_PACKAGE:
        return
    by_type = {}
    for (rtype, name) in parse_rtxt(rtxt):
        key = (rtype, name.replace("_android_lStar", "_lStar"))
        if key in app_symbols:
            by_type.setdefault(rtype, []).append((name, app_symbols[key]))
    out_dir = os.path.join(GEN, *pkg.split("."))
    os.makedirs(out_dir, exist_ok=True)
    with open(os.path.join(out_dir, "R.java"), "w", encoding="utf-8") as out:
        out.write("package %s;\n\npublic final class R {\n" % pkg)
        for rtype in sorted(by_type):
            out.write("  public static final class %s {\n" % rtype)
            for name, (jtype, value) in sorted(by_type[rtype]):
                out.write("    public static final %s %s = %s;\n" % (jtype, name, value))
            out.write("  }\n")
        out.write("}\n")


def main():
    framework = sys.argv[1]
    shutil.rmtree(UNPACKED, ignore_errors=True)
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    libs = unpack("main", os.path.join(T, "classes"))
    unpack("test", os.path.join(T, "test-classes"))
    shutil.rmtree(os.path.join(T, "aars"), ignore_errors=True)

    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", MANIFEST, "-I", framework, "-S", APP_RES]
    for lib in libs:
        res = prepare_res(lib)
        if res:
            cmd += ["-S", res]
    if os.path.isdir(ASSETS):
        cmd += ["-A", ASSETS]
    symbols_dir = os.path.join(T, "r-symbols")
    os.makedirs(symbols_dir, exist_ok=True)
    apk = os.path.join(T, "app.ap_")
    cmd += ["-J", GEN, "--output-text-symbols", symbols_dir, "-F", apk]
    subprocess.run(cmd, check=True)

    app_symbols = parse_rtxt(os.path.join(symbols_dir, "R.txt"))
    for lib in libs:
        write_library_r(lib, app_symbols)

    config_dir = os.path.join(T, "test-classes/com/android/tools")
    os.makedirs(config_dir, exist_ok=True)
    with open(os.path.join(config_dir, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % MANIFEST)
        f.write("android_resource_apk=%s\n" % apk)
        f.write("android_merged_assets=%s\n" % ASSETS)
        f.write("android_custom_package=%s\n" % APP_PACKAGE)


if __name__ == "__main__":
    main()
