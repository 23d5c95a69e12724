#!/usr/bin/env python3
"""Writes aar-deps/pom.xml: every top-level AAR gets the same exclusion list (GAs that some POM
references without <type>aar</type>), and those GAs are re-declared explicitly as type aar."""
TOP = [  # groupId, artifactId, version
 ('androidx.appcompat','appcompat','${appcompat.version}'),
 ('com.google.android.material','material','${material.version}'),
 ('androidx.core','core-ktx','${core.version}'),
 ('androidx.constraintlayout','constraintlayout','${constraintlayout.version}'),
 ('androidx.recyclerview','recyclerview','${recyclerview.version}'),
 ('androidx.cardview','cardview','1.0.0'),
 ('androidx.fragment','fragment','${fragment.version}'),
 ('androidx.lifecycle','lifecycle-runtime-ktx','${lifecycle.version}'),
 ('androidx.lifecycle','lifecycle-viewmodel-ktx','${lifecycle.version}'),
 ('androidx.media3','media3-exoplayer','1.8.0'),
 ('androidx.media3','media3-ui','1.8.0'),
 ('androidx.room','room-runtime','2.8.4'),
 ('androidx.room','room-ktx','2.8.4'),
 ('com.github.bumptech.glide','glide','4.16.0'),
 ('androidx.browser','browser','1.9.0'),
 ('com.karumi','dexter','6.2.3'),
 ('androidx.viewpager','viewpager','1.1.0'),
 ('androidx.multidex','multidex','2.0.1'),
 ('androidx.lifecycle','lifecycle-livedata','${lifecycle.version}'),
 ('com.squareup.picasso','picasso','2.8'),
 ('androidx.lifecycle','lifecycle-process','${lifecycle.version}'),
 ('androidx.cursoradapter','cursoradapter','1.0.0'),
 ('androidx.viewpager2','viewpager2','1.1.0'),
 ('com.github.clans','fab','1.6.4'),
 ('com.balysv','material-ripple','1.0.2'),
 ('pl.droidsonroids.gif','android-gif-drawable','1.2.29'),
 ('com.facebook.shimmer','shimmer','0.5.0'),
 ('com.google.android.play','app-update','2.1.0'),
 ('com.google.firebase','firebase-messaging','25.0.1'),
]
# GAs referenced somewhere as jar although they are AARs (material's POM has no types at all)
FIX = [
 ('androidx.activity','activity','1.10.1'),
 ('androidx.annotation','annotation-experimental','1.4.1'),
 ('androidx.appcompat','appcompat','${appcompat.version}'),
 ('androidx.cardview','cardview','1.0.0'),
 ('androidx.coordinatorlayout','coordinatorlayout','1.3.0'),
 ('androidx.constraintlayout','constraintlayout','${constraintlayout.version}'),
 ('androidx.core','core','${core.version}'),
 ('androidx.core','core-ktx','${core.version}'),
 ('androidx.core','core-viewtree','1.0.0'),
 ('androidx.drawerlayout','drawerlayout','1.2.0'),
 ('androidx.dynamicanimation','dynamicanimation','1.1.0'),
 ('androidx.fragment','fragment','${fragment.version}'),
 ('androidx.lifecycle','lifecycle-runtime','${lifecycle.version}'),
 ('androidx.lifecycle','lifecycle-viewmodel','${lifecycle.version}'),
 ('androidx.lifecycle','lifecycle-viewmodel-savedstate','${lifecycle.version}'),
 ('androidx.recyclerview','recyclerview','${recyclerview.version}'),
 ('androidx.transition','transition','1.6.0'),
 ('androidx.vectordrawable','vectordrawable','1.2.0'),
 ('androidx.viewpager2','viewpager2','1.1.0'),
 ('androidx.graphics','graphics-shapes','1.0.1'),
 ('androidx.savedstate','savedstate','1.3.1'),
 ('androidx.savedstate','savedstate-android','1.3.1'),
 ('androidx.arch.core','core-runtime','2.2.0'),
 ('androidx.tracing','tracing','1.2.0'),
 ('androidx.exifinterface','exifinterface','1.3.6'),
 ('androidx.room','room-runtime','2.8.4'),
 ('androidx.sqlite','sqlite','2.6.2'),
 ('androidx.sqlite','sqlite-framework','2.6.2'),
 ('androidx.vectordrawable','vectordrawable-animated','1.1.0'),
 ('com.github.bumptech.glide','gifdecoder','4.16.0'),
 ('com.google.android.material','material','${material.version}'),
 ('androidx.datastore','datastore','1.1.7'),
 ('androidx.datastore','datastore-core','1.1.7'),
 ('androidx.datastore','datastore-preferences','1.1.7'),
 ('com.google.android.gms','play-services-tasks','18.1.0'),
 ('com.getkeepsafe.relinker','relinker','1.4.5'),
]
excl = ''.join('<exclusion><groupId>%s</groupId><artifactId>%s</artifactId></exclusion>' % (g, a) for g, a, v in FIX)
seen = set(); deps = []
for g, a, v in TOP + FIX:
    if (g, a) in seen: continue
    seen.add((g, a))
    deps.append('    <dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version><type>aar</type>\n      <exclusions>%s</exclusions></dependency>' % (g, a, v, excl))
pom = open(__import__('os').path.dirname(__file__)+'/../aar-deps/pom.template.xml').read().replace('<!--DEPS-->', '\n'.join(deps))
open(__import__('os').path.dirname(__file__)+'/../aar-deps/pom.xml', 'w').write(pom)
