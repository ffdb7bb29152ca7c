<?xml version="1.0" encoding="UTF-8"?>
<tileset name="forest" tilewidth="162" tileheight="142" tilecount="5" columns="0">
 <tile id="0">
  <image width="54" height="54" source="ground.png"/>
 </tile>
 <tile id="1">
  <properties><property name="编号" value="1"/></properties>
  <image width="47" height="47" source="../../object/da1.png"/>
 </tile>
 <tile id="2">
  <properties><property name="编号" value="5"/></properties>
  <image width="54" height="54" source="../../object/da5.png"/>
 </tile>
 <tile id="3">
  <properties><property name="编号" value="27"/></properties>
  <image width="142" height="142" source="../../object/g4.png"/>
 </tile>
 <tile id="4">
  <properties><property name="编号" value="32"/></properties>
  <image width="162" height="54" source="../../object/flag.png"/>
 </tile>
</tileset>
