#!/usr/bin/env bash
# Writes the word list assets N-fr and N-en (N = 1..8, the words of N letters, one a line, in
# ISO-8859-1) into the folder $1, from Debian's wfrench and wbritish lists.
set -euo pipefail
out=$1
mkdir -p "$out"
# Lower-case words of letters only: no names, apostrophes or hyphens; the French accented letters
# are those that Signature maps.
split() {
  LC_ALL=C awk -v out="$out" -v ext="$1" \
    'length($0) <= 8 { f = out "/" length($0) ext; print > f }'
}
rm -f "$out"/*-fr "$out"/*-en
LC_ALL=C.UTF-8 grep -E '^[a-zàâäçéèêëîïôöùûü]+$' /usr/share/dict/french | iconv -f UTF-8 -t ISO-8859-1 | split -fr
LC_ALL=C grep -E '^[a-z]+$' /usr/share/dict/british-english | split -en
