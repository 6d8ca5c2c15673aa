package com.qq.minigame.adapter;

/**
 * One label of StateAdapter and whether it is the selected one.
 */
public class StateItem {

	private final String text;
	private final boolean selected;

	public StateItem(String text, boolean selected) {
		this.text = text;
		this.selected = selected;
	}

	public String getText() {
		return text;
	}

	public boolean isSelected() {
		return selected;
	}
}
