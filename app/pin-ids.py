#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml and ids.xml from the R.java files that the tree ships.

Each resource that res/ defines is pinned to the id its R.java gives; every id name of those R.java files is
declared in ids.xml (aapt refuses a public entry that nothing defines, and doesn't count @+id/ in layouts).
Attrs are pinned too: those of R.attr, and those that the styleable arrays name (an index constant
Styleable_attr = i names the attr at array[i]). aapt2 links them (app/build-res.sh).
Run from the project's root after adding or renaming resources: python3 app/pin-ids.py
"""
import glob
import os
import re

JAVA = "src/main/java"
RES = "src/main/res"

ids = {}  # (type, name) -> id
for path in sorted(glob.glob(os.path.join(JAVA, "**", "R.java"), recursive=True)):
    rtype = None
    arrays = {}  # styleable name -> its attr ids
    for line in open(path, encoding="utf-8"):
        m = re.search(r"\bclass (\w+)", line)
        if m:
            rtype = m.group(1)
            continue
        if rtype == "styleable":
            m = re.search(r"\bint\[\] (\w+) ?= ?\{([^}]*)\}", line)
            if m:
                arrays[m.group(1)] = [int(v, 0) for v in re.findall(r"0x[0-9a-fA-F]+|\d+", m.group(2))]
                continue
            m = re.search(r"\bint (\w+) ?= ?(\d+);", line)
            if m:
                owner = max((a for a in arrays if m.group(1).startswith(a + "_")), key=len, default=None)
                i = int(m.group(2))
                if owner and i < len(arrays[owner]) and arrays[owner][i] >> 24 == 0x7f:
                    ids.setdefault(("attr", m.group(1)[len(owner) + 1:]), "0x%08x" % arrays[owner][i])
            continue
        m = re.search(r"\bint (\w+) ?= ?(0x7f[0-9a-fA-F]{6}|21[0-9]{8})\b", line)
        if m and rtype:
            ids.setdefault((rtype, m.group(1)), "0x%08x" % int(m.group(2), 0))

VALUE_TAGS = {"string", "color", "dimen", "style", "attr", "integer", "bool", "plurals", "array",
              "string-array", "integer-array", "fraction"}
defined = {}  # (type, R field name) -> name as res/ defines it (styles keep their dots)
# the AARs' resources too (unpacked by the build into app/target/aars): code reaches them through the shipped ids
for path in glob.glob(os.path.join(RES, "*", "*")) + glob.glob("app/target/aars/*/res/*/*"):
    folder = os.path.basename(os.path.dirname(path))
    rtype = folder.split("-")[0]
    name = os.path.basename(path)
    if rtype == "values":
        if name in ("public.xml", "ids.xml"):
            continue
        text = open(path, encoding="utf-8").read()
        for tag, rname in re.findall(r"<([\w-]+)\s+name=\"([^\"]+)\"", text):
            if tag in VALUE_TAGS:
                t = {"string-array": "array", "integer-array": "array"}.get(tag, tag)
                defined[(t, rname.replace(".", "_"))] = rname
        for attrs in re.findall(r"<item\s+([^>]*)>", text):
            t = re.search(r"type=\"(\w+)\"", attrs)
            n = re.search(r"name=\"([^\"]+)\"", attrs)
            if t and n:
                defined[(t.group(1), n.group(1))] = n.group(1)
    else:
        defined[(rtype, name.split(".")[0])] = name.split(".")[0]

id_names = sorted(n for (t, n) in ids if t == "id")
with open(os.path.join(RES, "values", "ids.xml"), "w", encoding="utf-8") as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for n in id_names:
        out.write(f'    <item type="id" name="{n}" />\n')
    out.write("</resources>\n")

with open(os.path.join(RES, "values", "public.xml"), "w", encoding="utf-8") as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    taken = set()  # R.java files of two versions may give one id two names: the first name keeps it
    for (t, n), v in sorted(ids.items(), key=lambda kv: kv[1]):
        if v in taken:
            continue
        if t == "id" or (t, n) in defined:
            taken.add(v)
            out.write(f'    <public type="{t}" name="{defined.get((t, n), n)}" id="{v}" />\n')
    out.write("</resources>\n")
