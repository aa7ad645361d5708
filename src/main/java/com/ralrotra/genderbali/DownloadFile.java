package com.ralrotra.genderbali;
public class DownloadFile extends android.app.Activity {}
