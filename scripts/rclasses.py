"""Writes each AAR's R class from its own R.txt, with the ids of the app's resource table."""
import os, re, sys

symbols, out, aars = sys.argv[1], sys.argv[2], sys.argv[3:]
ids = {}
for line in open(symbols):
    kind, typ, name, value = line.rstrip("\n").split(" ", 3)
    ids[(typ, name.replace("lStarLocal", "android_lStar"))] = (kind, value)
done = set()
for d in aars:
    rtxt, manifest = os.path.join(d, "R.txt"), os.path.join(d, "AndroidManifest.xml")
    if not os.path.exists(rtxt) or os.path.getsize(rtxt) == 0:
        continue
    pkg = re.search(r'package="([^"]+)"', open(manifest).read()).group(1)
    if pkg in done:
        continue
    done.add(pkg)
    types = {}
    for line in open(rtxt):
        parts = line.split(" ", 3)
        if len(parts) < 4:
            continue
        typ, name = parts[1], parts[2]
        if (typ, name) in ids:
            types.setdefault(typ, []).append((name,) + ids[(typ, name)])
    body = [f"package {pkg};", "", "public final class R {"]
    for typ, fields in sorted(types.items()):
        body.append(f"  public static final class {typ} {{")
        for name, kind, value in fields:
            body.append(f"    public static {kind} {name} = {value};")
        body.append("  }")
    body.append("}")
    folder = os.path.join(out, *pkg.split("."))
    os.makedirs(folder, exist_ok=True)
    open(os.path.join(folder, "R.java"), "w").write("\n".join(body) + "\n")
