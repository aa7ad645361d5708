package com.ralrotra.genderbali;
public class UploadActivity extends android.app.Activity {}
