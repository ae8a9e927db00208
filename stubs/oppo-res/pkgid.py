#!/usr/bin/env python3
# Part of the stand-in for the ROM's resource package: Debian's aapt (v1) always links with
# package id 0x7f, while the ROM's resources live in package 0x0c. This copies the linked APK and
# moves it to 0x0c: the package chunk's id, and every 0x7f reference inside resources.arsc (bag
# parents, bag keys, values) and the compiled XML files (resource maps, attribute values); and it
# adds the package's library chunk.
# Usage: pkgid.py <in.apk> <out.apk>
import struct
import sys
import zipfile

OLD, NEW = 0x7f, 0x0c
REF_TYPES = (0x01, 0x02, 0x07, 0x08)  # reference, attribute, dynamic reference, dynamic attribute


def fix_id(buf, off):
    value = struct.unpack_from('<I', buf, off)[0]
    if value >> 24 == OLD:
        struct.pack_into('<I', buf, off, (NEW << 24) | (value & 0xffffff))


def fix_value(buf, off):  # Res_value: size(2) res0(1) dataType(1) data(4)
    if buf[off + 3] in REF_TYPES:
        fix_id(buf, off + 4)


def fix_type(buf, off):  # ResTable_type
    header_size = struct.unpack_from('<H', buf, off + 2)[0]
    count, start = struct.unpack_from('<II', buf, off + 12)
    for i in range(count):
        entry = struct.unpack_from('<I', buf, off + header_size + 4 * i)[0]
        if entry == 0xffffffff:
            continue
        e = off + start + entry
        size, flags = struct.unpack_from('<HH', buf, e)
        if flags & 0x0001:  # complex: parent, count, then (name, Res_value) maps
            fix_id(buf, e + 8)
            maps = struct.unpack_from('<I', buf, e + 12)[0]
            m = e + size
            for _ in range(maps):
                fix_id(buf, m)
                fix_value(buf, m + 4)
                m += 12
        else:
            fix_value(buf, e + size)


def fix_arsc(buf):
    off = struct.unpack_from('<H', buf, 2)[0]
    while off < len(buf):
        kind, header_size, size = struct.unpack_from('<HHI', buf, off)
        if kind == 0x0200:  # package: its id, then its inner chunks
            struct.pack_into('<I', buf, off + 8, NEW)
            inner = off + header_size
            while inner < off + size:
                ikind, _, isize = struct.unpack_from('<HHI', buf, inner)
                if ikind == 0x0201:
                    fix_type(buf, inner)
                inner += isize
            # A library chunk naming the package itself, so the runtime maps 0x0c to itself when
            # it resolves the package's bag keys (it does so for every id but 0x01 and 0x7f).
            library = struct.pack('<HHII', 0x0203, 12, 12 + 260, 1) + struct.pack('<I', NEW) + bytes(buf[off + 12:off + 268])
            buf[off + size:off + size] = library
            size += len(library)
            struct.pack_into('<I', buf, off + 4, size)
            struct.pack_into('<I', buf, 4, len(buf))
        off += size


def fix_xml(buf):
    off = struct.unpack_from('<H', buf, 2)[0]
    while off < len(buf):
        kind, header_size, size = struct.unpack_from('<HHI', buf, off)
        if kind == 0x0180:  # resource map
            for i in range(off + header_size, off + size, 4):
                fix_id(buf, i)
        elif kind == 0x0102:  # start element: attributes at attributeStart, attributeSize each
            ext = off + header_size
            attr_start, attr_size, attr_count = struct.unpack_from('<HHH', buf, ext + 8)
            for i in range(attr_count):
                fix_value(buf, ext + attr_start + i * attr_size + 12)
        off += size


with zipfile.ZipFile(sys.argv[1]) as src, zipfile.ZipFile(sys.argv[2], 'w') as dst:
    for info in src.infolist():
        data = bytearray(src.read(info))
        if info.filename == 'resources.arsc':
            fix_arsc(data)
        elif info.filename.endswith('.xml') and data[:2] == b'\x03\x00':
            fix_xml(data)
        dst.writestr(info, bytes(data))
