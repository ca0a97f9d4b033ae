/*
 * Empty class with no fields or methods, so only its type carries meaning.
 */
package com.zenremex.orange.jo2024.model.event;

public class VideoCompletedEvent {
}
