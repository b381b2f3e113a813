# Rewrites two constructs of newer AARs' values that aapt v1 rejects (idempotent):
# <id name="x"/> becomes <item type="id" name="x"/>; a format on an android: attr is dropped.
s{<id name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
s{(<attr name="android:[^"]+")\s+format="[^"]*"}{$1}g;
s{<attr\s+format="[^"]*"\s+(name="android:[^"]+")}{<attr $1}g;
