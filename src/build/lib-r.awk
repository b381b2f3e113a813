# Writes one library's R class: the library's own symbols (second file) at the values
# the app's R.txt (first file) gives them. Usage: awk -v pkg=P -f lib-r.awk app/R.txt lib/R.txt
FNR == NR { key = $2 " " $3; line = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", line); val[key] = line; next }
{
  key = $2 " " $3
  if (!(key in val) || seen[key]++) next
  v = val[key]
  if ($1 == "int[]") { gsub(/[{}]/, "", v); decl = "public static final int[] " $3 " = { " v " };" }
  else decl = "public static final int " $3 " = " v ";"
  body[$2] = body[$2] "    " decl "\n"
  if (!($2 in order)) { order[$2] = ++n; types[n] = $2 }
}
END {
  print "package " pkg ";\n\npublic final class R {"
  for (i = 1; i <= n; i++) printf "  public static final class %s {\n%s  }\n", types[i], body[types[i]]
  print "}"
}
