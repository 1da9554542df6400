/*
 * Combines an indeterminate spinner and a text label in a RelativeLayout, both built in code and
 * given fixed ids so that layout rules can place the label against the spinner. Both constructors
 * build the two children first. The XML constructor then reads the label position and a string
 * resource and applies them. setTextPosition replaces both children's layout params, so the label
 * can be moved at any time after construction.
 */
package com.telrelor.common.controls.textprogressbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrelor.common.R;

public class TextProgressBar extends RelativeLayout
{
	/**
	 * Values taken by setTextPosition and by the textPosition attribute. Any other value leaves
	 * the label with no placement rules, so it sits at the layout's top-left corner.
	 */
	public static final int POSITION_TOP =0;
	public static final int POSITION_BOTTOM = 1;
	public static final int POSITION_LEFT =2;
	public static final int POSITION_RIGHT =3;
	
	/**
	 * Fixed ids let the BELOW, LEFT_OF and RIGHT_OF rules refer to the children, and
	 * RelativeLayout resolves them among this layout's own children.
	 */
	private static final int ID_PROGRESSBAR = 9990;
	private static final int ID_TEXTVIEW = 9991;
	
	private TextView mText;
	private ProgressBar mProgressBar;
	
	public TextProgressBar(Context context)
	{
		super(context);
		
		mText = null;
		mProgressBar = null;
		
		init();
	}
	public TextProgressBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		mText = null;
		mProgressBar = null;
		
		init();
		
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextProgressBar);
		
		// With no textPosition attribute, the label goes to the right of the spinner.
		int position = typedArray.getInt(R.styleable.TextProgressBar_textPosition, POSITION_RIGHT);
		// 0 means no text attribute was given, and then the label stays empty.
		int prefixId = typedArray.getResourceId(R.styleable.TextProgressBar_text,0);
		
		setTextPosition(position);
		if (prefixId != 0)
			setText(context.getString(prefixId));
		
		typedArray.recycle();
		
	}
	
	public void setText(CharSequence text)
	{
		if(mText!=null)
			mText.setText(text);
	}
	public void setTextColor(int color)
	{
		if(mText!=null)
			mText.setTextColor(color);
	}
	public void setTextPosition(int position)
	{
		if(mText!=null && mProgressBar!=null)
		{
			// Fresh params are built for both children so that rules from an earlier position,
			// such as the spinner's BELOW for the top position, don't carry over.
			RelativeLayout.LayoutParams pbRParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			pbRParam.addRule(RelativeLayout.CENTER_IN_PARENT);
			
			RelativeLayout.LayoutParams textRParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			addLayoutRules(position,textRParam,pbRParam);
			
			mText.setLayoutParams(textRParam);
			mProgressBar.setLayoutParams(pbRParam);
		}
	}
	
	private void addLayoutRules(int position,RelativeLayout.LayoutParams textRParam, RelativeLayout.LayoutParams pbRParam)
	{
		switch(position)
		{
		case POSITION_BOTTOM:
			textRParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
			textRParam.addRule(RelativeLayout.BELOW, ID_PROGRESSBAR);
		break;
		case POSITION_LEFT:
			textRParam.addRule(RelativeLayout.CENTER_VERTICAL);
			textRParam.addRule(RelativeLayout.LEFT_OF, ID_PROGRESSBAR);
		break;
		case POSITION_RIGHT:
			textRParam.addRule(RelativeLayout.CENTER_VERTICAL);
			textRParam.addRule(RelativeLayout.RIGHT_OF, ID_PROGRESSBAR);
		break;
		// Only this case places the spinner rather than the label: the spinner goes below the
		// label, and the label keeps its default place at the top.
		case POSITION_TOP:
			textRParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
			pbRParam.addRule(RelativeLayout.BELOW, ID_TEXTVIEW);
		default:
		}
	}
	private void init()
	{
		createProgressBar();
		createText();
		
	}
	
	private void createProgressBar()
	{
		RelativeLayout.LayoutParams pbRParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		pbRParam.addRule(RelativeLayout.CENTER_IN_PARENT);
	
		mProgressBar = new ProgressBar(getContext());
		mProgressBar.setLayoutParams(pbRParam);
		mProgressBar.setIndeterminate(true);
		mProgressBar.setId(ID_PROGRESSBAR);
		this.addView(mProgressBar);
		
	}
	
	private void createText()
	{
		// This is the initial placement until setTextPosition runs. The code-only constructor
		// never calls it, so there the label stays to the right of the spinner.
		RelativeLayout.LayoutParams textRParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		textRParam.addRule(RelativeLayout.RIGHT_OF, ID_PROGRESSBAR);
		textRParam.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		mText = new TextView(getContext());
		mText.setId(ID_TEXTVIEW);
		mText.setLayoutParams(textRParam);
		// White by default, and setTextColor overrides it.
		mText.setTextColor(Color.WHITE);
		this.addView(mText);
	}
}
