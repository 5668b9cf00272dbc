#!/usr/bin/env python3
# Writes values/public.xml and values/ids.xml into a copy of src/main/res, pinning every resource that res/
# defines to the id the project's R.java gives it (aapt 10 then builds a table that matches R.java).
# Usage: pin-ids.py R_JAVA RES_DIR OUT_RES_DIR
import os, re, shutil, sys
from xml.etree import ElementTree as ET

r_java, res, out = sys.argv[1:4]
ids = {}
kind = None
for line in open(r_java, encoding='utf-8'):
    m = re.search(r'public static final class (\w+)', line)
    if m:
        kind = m.group(1)
        continue
    m = re.search(r'public static int (\w+) = (0x[0-9a-fA-F]+);', line)
    if m and kind != 'styleable':
        ids[(kind, m.group(1))] = m.group(2)

defined = set()
for folder in os.listdir(res):
    kind = folder.split('-')[0]
    for name in os.listdir(os.path.join(res, folder)):
        path = os.path.join(res, folder, name)
        if kind != 'values':
            defined.add((kind, name.split('.')[0]))
            if name.endswith('.xml'):
                for i in re.findall(r'"@\+id/(\w+)"', open(path, encoding='utf-8').read()):
                    defined.add(('id', i))
            continue
        if name in ('public.xml', 'ids.xml'):
            continue
        for el in ET.parse(path).getroot().iter():
            n = el.get('name')
            if not n:
                continue
            tag = {'string-array': 'array', 'integer-array': 'array', 'declare-styleable': None}.get(el.tag, el.tag)
            if tag == 'item':
                tag = el.get('type')
            if tag:
                defined.add((tag, n.replace('.', '_')))

shutil.rmtree(out, ignore_errors=True)
shutil.copytree(res, out)
names = {}
for folder in os.listdir(res):
    if folder.startswith('values'):
        for name in os.listdir(os.path.join(res, folder)):
            for el in ET.parse(os.path.join(res, folder, name)).getroot().iter():
                n = el.get('name')
                if n and '.' in n:
                    tag = {'string-array': 'array', 'integer-array': 'array'}.get(el.tag, el.tag)
                    names[(el.get('type') if tag == 'item' else tag, n.replace('.', '_'))] = n
os.makedirs(os.path.join(out, 'values'), exist_ok=True)
with open(os.path.join(out, 'values', 'public.xml'), 'w') as f:
    f.write('<resources>\n')
    for (kind, name), value in sorted(ids.items(), key=lambda e: e[1]):
        if kind == 'id' or (kind, name) in defined:
            f.write('  <public type="%s" name="%s" id="%s"/>\n' % (kind, names.get((kind, name), name), value))
    f.write('</resources>\n')
with open(os.path.join(out, 'values', 'ids.xml'), 'w') as f:
    f.write('<resources>\n')
    for (kind, name) in sorted(ids):
        if kind == 'id':
            f.write('  <item type="id" name="%s"/>\n' % name)
    f.write('</resources>\n')
