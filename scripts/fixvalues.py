"""Mends an AAR's res folder for aapt 1: expands <macro>s, turns percent dimens into fractions,
and declares the local stand-in attr for android:lStar (renamed back in R by resources.sh)."""
import pathlib, re, sys

res = pathlib.Path(sys.argv[1])
values = res / "values" / "values.xml"
text = values.read_text(encoding="utf-8")
macros = dict(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text))
text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
percents = dict(re.findall(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', text))
text = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item name="\1" type="fraction">\2</item>', text)
for name, value in percents.items():
    text = text.replace(f">@dimen/{name}<", f">{value}<")
if "lStarLocal" in text and '<attr name="lStarLocal" format' not in text:
    text = re.sub(r"(<resources[^>]*>)", r'\1\n    <attr name="lStarLocal" format="float"/>', text, count=1)
values.write_text(text, encoding="utf-8")
if macros:
    for f in res.rglob("*.xml"):
        t = f.read_text(encoding="utf-8")
        if "@macro/" in t:
            for _ in range(3):
                t = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), t)
            f.write_text(t, encoding="utf-8")
