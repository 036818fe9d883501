#!/usr/bin/perl
# Makes an unpacked AAR's res/ link with Debian's aapt2 against framework-res.apk (API 29):
#  - <macro> resources (unknown to this aapt2) are expanded where @macro/x is used, then removed;
#  - in a declare-styleable, <attr name="android:X"/> for an attribute the framework lacks becomes a
#    local attribute android_X (so that R.styleable.*_android_X exists, as the AAR's code reads it);
#  - <item name="android:X"> and android:X="..." for such attributes are dropped.
# Usage: aar-res-clean.pl framework-attrs.txt res-dir
use strict;
use warnings;
use File::Find;

my ($attrs_file, $res) = @ARGV;
open my $fh, '<', $attrs_file or die "$attrs_file: $!";
my %known = map { chomp; ($_ => 1) } <$fh>;
close $fh;

my @files;
find(sub { push @files, $File::Find::name if -f && /\.xml$/ }, $res);

my %macro;
for my $f (@files) {
    my $s = slurp($f);
    while ($s =~ /<macro\s+name="([^"]+)"\s*>(.*?)<\/macro>/gs) { $macro{$1} = $2; }
}

for my $f (@files) {
    my $s = slurp($f);
    my $orig = $s;
    $s =~ s/\s*<macro\s+name="[^"]+"\s*>.*?<\/macro>//gs;
    for (1 .. 5) { $s =~ s/\@macro\/([A-Za-z0-9_.]+)/exists $macro{$1} ? $macro{$1} : "\@macro\/$1"/ge; }
    my %local;
    $s =~ s{<attr\s+name="android:([A-Za-z0-9_]+)"\s*/>}{
        $known{$1} ? $& : do { $local{$1} = 1; qq(<attr name="android_$1"/>) }
    }ge;
    $s =~ s{\s*<item\s+name="android:([A-Za-z0-9_]+)"[^>]*?(?:/>|>.*?</item>)}{ $known{$1} ? $& : '' }gse;
    $s =~ s{\s+android:([A-Za-z0-9_]+)="[^"]*"}{ $known{$1} ? $& : '' }ge;
    if (%local) {
        my $defs = join '', map { qq(\n    <attr name="android_$_" format="reference|color|dimension|float|integer|string|boolean"/>) } sort keys %local;
        $s =~ s/(<resources[^>]*>)/$1$defs/;
    }
    if ($s ne $orig) {
        open my $out, '>', $f or die "$f: $!";
        print $out $s;
        close $out;
    }
}

sub slurp {
    my ($f) = @_;
    open my $in, '<', $f or die "$f: $!";
    local $/;
    my $s = <$in>;
    close $in;
    return $s;
}
