#!/bin/sh
# Builds the DWARF test images from a.c, n4.elf from n.c, and s4.elf and s.elf from s.c and q.c (gcc 12.2, Debian 12), run in this
# directory; kept only the debug sections (--only-keep-debug) and the comp dir mapped to /src so the
# images are small and fixed.
set -e
for v in 2 4; do
	extra=; [ $v = 2 ] && extra=-gstrict-dwarf   # strict v2: frame bases as .debug_loc lists
	gcc -m32 -g -gdwarf-$v $extra -O0 -nostdlib -static -Wl,--build-id=none -fdebug-prefix-map="$PWD"=/src -o a$v.elf a.c
	objcopy --only-keep-debug a$v.elf
done
# n.c: a record with a member that points back to it
gcc -m32 -g -gdwarf-4 -O0 -nostdlib -static -Wl,--build-id=none -fdebug-prefix-map="$PWD"=/src -o n4.elf n.c
objcopy --only-keep-debug n4.elf
# two units: s.c only declares q and declares g extern before defining it
gcc -m32 -g -gdwarf-4 -O0 -nostdlib -static -Wl,--build-id=none -fdebug-prefix-map="$PWD"=/src -o s4.elf s.c q.c
objcopy --only-keep-debug s4.elf
# s.elf: the same two units linked plainly, without debug info (one segment, .strtab before .shstrtab)
gcc -m32 -O0 -nostdlib -static -fno-pic -fno-asynchronous-unwind-tables -Wl,-N -Wl,--build-id=none -o s.elf s.c q.c
