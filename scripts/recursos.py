#!/usr/bin/env python3
"""Build step run by Maven before compiling (pom.xml, execution "recursos").

1. Unpacks each AAR in <build>/aars: its classes (classes.jar, libs/*.jar) into <build>/classes.
2. Links the app's resources with the AARs' resources using Debian's aapt2 against the API 29
   framework-res.apk, keeping every id that the committed R classes give (a stable-ids list made
   from them), and writes the R classes that are not committed (the libraries' and
   br.com.branovia.cadastro's). Robolectric reads the linked package through
   com/android/tools/test_config.properties.
3. Lays out <build>/fontes: links to every source file of src/main/java and stubs/android, less the
   files the pom leaves out.
Usage: recursos.py PROJECT_DIR BUILD_DIR "EXCLUDED PATHS"
"""
import hashlib, os, re, shutil, subprocess, sys, zipfile

raiz, build = os.path.abspath(sys.argv[1]), os.path.abspath(sys.argv[2])
excluidos = set(sys.argv[3].split()) if len(sys.argv) > 3 else set()
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
PACOTE = "br.com.welvanix.branovia.mg"
R_COMMITADOS = {"br.com.welvanix.branovia.mg", "br.com.welvanix.branovia.checklist",
                "br.com.welvanix.libreconhecimento", "androidx.navigation.common"}
aapt = os.path.join(build, "aapt")
classes = os.path.join(build, "classes")
fontes = os.path.join(build, "fontes")
os.makedirs(aapt, exist_ok=True)
os.makedirs(classes, exist_ok=True)


def atualizado(alvo, *origens):
    return os.path.exists(alvo) and all(os.path.getmtime(alvo) >= os.path.getmtime(o) for o in origens)


def rodar(*args):
    r = subprocess.run(args, capture_output=True, text=True)
    if r.returncode != 0:
        sys.exit("falhou: " + " ".join(args[:3]) + "\n" + r.stdout + r.stderr)


# 1. The AARs: classes onto the class path, resources and package names kept aside.
libs = []
for nome in sorted(os.listdir(os.path.join(build, "aars"))):
    if not nome.endswith(".aar"):
        continue
    aar = os.path.join(build, "aars", nome)
    pasta = os.path.join(aapt, "aar", nome[:-4])
    marca = os.path.join(pasta, ".feito")
    if not atualizado(marca, aar):
        shutil.rmtree(pasta, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(pasta)
        pasta_libs = os.path.join(pasta, "libs")
        jars = ["libs/" + j for j in sorted(os.listdir(pasta_libs))] if os.path.isdir(pasta_libs) else []
        for jar in ["classes.jar"] + jars:
            if os.path.exists(os.path.join(pasta, jar)):
                with zipfile.ZipFile(os.path.join(pasta, jar)) as z:
                    z.extractall(classes, [n for n in z.namelist() if not n.startswith("META-INF/")])
        open(marca, "w").close()
    pacote = re.search(r'package="([^"]+)"', open(os.path.join(pasta, "AndroidManifest.xml")).read()).group(1)
    libs.append((nome[:-4], pasta, pacote))

# 2. Stable ids from the committed R classes.
ids = {}
for dirpath, _, files in os.walk(os.path.join(raiz, "src/main/java")):
    if "R.java" not in files:
        continue
    tipo = None
    for linha in open(os.path.join(dirpath, "R.java"), encoding="utf-8"):
        m = re.search(r"static final class (\w+)", linha)
        if m:
            tipo = m.group(1)
            continue
        m = re.search(r"public static final int (\w+) = (0x[0-9a-fA-F]+|\d+);", linha)
        if m and tipo != "styleable":
            nome = m.group(1)
            if tipo == "style":
                nome = nome[0] + nome[1:].replace("_", ".")
            ids[f"{PACOTE}:{tipo}/{nome}"] = "0x%08x" % int(m.group(2), 0)
with open(os.path.join(aapt, "ids.txt"), "w", encoding="utf-8") as f:
    f.writelines(f"{k} = {v}\n" for k, v in sorted(ids.items()))


def preparar(origem, destino):
    """Copies a library's res folder in a form that aapt2 2.19 and API 29 accept: no <macro>
    (expanded where used), no resource folders for API 31 and later, no android:lStar (a styleable
    keeps its R field under an attribute of its own)."""
    macros = {}
    for dirpath, _, files in os.walk(origem):
        for f in files:
            if f.endswith(".xml") and os.path.basename(dirpath).startswith("values"):
                for n, v in re.findall(r'<macro name="([^"]+)">(.*?)</macro>',
                                       open(os.path.join(dirpath, f), encoding="utf-8").read(), re.S):
                    macros[n] = v.strip()
    for d in os.listdir(origem):
        m = re.search(r"-v(\d+)$", d)
        if m and int(m.group(1)) > 29:
            continue
        os.makedirs(os.path.join(destino, d), exist_ok=True)
        for f in os.listdir(os.path.join(origem, d)):
            o, a = os.path.join(origem, d, f), os.path.join(destino, d, f)
            if not f.endswith(".xml"):
                shutil.copy(o, a)
                continue
            t = open(o, encoding="utf-8").read()
            t = re.sub(r'\s*<macro name="[^"]+">.*?</macro>', "", t, flags=re.S)
            for _ in range(3):
                t = re.sub(r"@macro/([\w.]+)", lambda m: macros[m.group(1)], t)
            t = re.sub(r'\s*android:lStar="[^"]*"', "", t)
            t = t.replace('<attr name="android:lStar"/>', '<attr format="float" name="android_lStar"/>')
            t = re.sub(r'\s*<item name="android:lStar">[^<]*</item>', "", t)
            open(a, "w", encoding="utf-8").write(t)


compilados = []
for nome, pasta, _ in libs:
    res = os.path.join(pasta, "res")
    if not os.path.isdir(res) or not os.listdir(res):
        continue
    zipres = os.path.join(aapt, nome + ".zip")
    if not atualizado(zipres, os.path.join(pasta, ".feito")):
        pronto = os.path.join(aapt, "res-" + nome)
        shutil.rmtree(pronto, ignore_errors=True)
        preparar(res, pronto)
        rodar("aapt2", "compile", "--dir", pronto, "-o", zipres)
    compilados.append(zipres)
app_zip = os.path.join(aapt, "app.zip")
rodar("aapt2", "compile", "--dir", os.path.join(raiz, "src/main/res"), "-o", app_zip)

gerado = os.path.join(aapt, "r")
shutil.rmtree(gerado, ignore_errors=True)
os.makedirs(gerado)
extras = sorted({p for _, _, p in libs if p not in R_COMMITADOS})
args = ["aapt2", "link", "-o", os.path.join(aapt, "resources.ap_"), "-I", FRAMEWORK,
        "--manifest", os.path.join(raiz, "src/main/AndroidManifest.xml"),
        "--stable-ids", os.path.join(aapt, "ids.txt"), "--auto-add-overlay",
        "--java", gerado, "--custom-package", "br.com.branovia.cadastro",
        "--extra-packages", ":".join(extras)]
for z in compilados + [app_zip]:
    args += ["-R", z]
rodar(*args)
# The generated R classes are large: compiled here, and again only when the resources change.
rs = sorted(os.path.join(d, f) for d, _, fs in os.walk(gerado) for f in fs if f == "R.java")
assinatura = hashlib.sha1(b"".join(open(r, "rb").read() for r in rs)).hexdigest()
marca_r = os.path.join(aapt, "r.sha1")
if not os.path.exists(marca_r) or open(marca_r).read() != assinatura:
    rodar("javac", "-J-Xmx3g", "-nowarn", "-encoding", "UTF-8", "-d", classes, *rs)
    open(marca_r, "w").write(assinatura)

props = os.path.join(build, "test-classes/com/android/tools")
os.makedirs(props, exist_ok=True)
with open(os.path.join(props, "test_config.properties"), "w") as f:
    f.write(f"android_merged_manifest={raiz}/src/main/AndroidManifest.xml\n"
            f"android_resource_apk={aapt}/resources.ap_\n"
            f"android_custom_package={PACOTE}\n")

# 3. The source tree the compilers read.
shutil.rmtree(fontes, ignore_errors=True)
for origem in (os.path.join(raiz, "src/main/java"), os.path.join(raiz, "stubs/android")):
    for dirpath, _, files in os.walk(origem):
        for f in files:
            rel = os.path.relpath(os.path.join(dirpath, f), origem)
            if not f.endswith((".java", ".kt")) or (origem.endswith("src/main/java") and rel in excluidos):
                continue
            os.makedirs(os.path.join(fontes, os.path.dirname(rel)), exist_ok=True)
            os.symlink(os.path.join(dirpath, f), os.path.join(fontes, rel))
